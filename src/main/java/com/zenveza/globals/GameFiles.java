/*
 * Asset paths under the internal files root, plus a preferences name. GameAssets opens the four
 * loading images directly, queues the skin and five sounds through its AssetManager, and stores
 * round statistics under PREFERENCES.
 */
package com.zenveza.globals;

public class GameFiles {
	//paths to assets
	public static final String LOADING_MSG= "loading/loading.png";
	public static final String LOADING_BACKGROUND= "loading/loading_backgrond.png";
	public static final String LOADING_EMPTY_BAR= "loading/empty.png";
	public static final String LOADING_FULL_BAR = "loading/full.png";
	
	public static final String GAME_SKIN = "ui/gameskin.json";
	public static final String PREFERENCES= "mymathnotebook";
	public static final String BUTTON= "sounds/button.ogg";
	public static final String RIGHT= "sounds/right.ogg";
	public static final String WRONG= "sounds/wrong.ogg";
	public static final String GAMEOVER= "sounds/gameover.ogg";
	public static final String WINDOW= "sounds/window.ogg";
	

}
