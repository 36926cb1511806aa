/*
 * Static holder for the game's skin, textures, sounds and saved statistics. The expected order is:
 * construct once to create the AssetManager, call loadInitialAssets for the loading-screen
 * textures, call loadAssets to queue the skin and sounds, and, once the manager has finished
 * loading, call setAssets to copy them into the static fields and seed missing statistics;
 * removeInitialAssets frees the loading textures. GameWorld reports finished rounds to
 * saveTimedGame and saveSuddenDeathGame, and dispose releases everything at exit.
 */
package com.zenveza.helpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.zenveza.globals.GameFiles;

public class GameAssets {

	//asset manager
	public static AssetManager assets=null;
	//saved statistics
	public static Preferences prefs=null;
	//skin!!
	public static Skin skin=null;
	public static TextureRegion background=null;
	//sounds
	public static Sound button=null;
	public static Sound right=null;
	public static Sound wrong=null;
	public static Sound gameover=null;
	public static Sound window=null;
	//loading assets
	public static Texture emptyT=null;
	public static Texture fullT=null;
	public static TextureRegion empty=null;
	public static TextureRegion full=null;
	
	public static Texture loading=null, loading_background=null;

	/**
	 * Only creates the manager; MathNotebookGame calls the constructor once purely for this side
	 * effect.
	 */
	public GameAssets(){
		assets = new AssetManager();
	}
	
	/**
	 * Nulls references only; the textures and manager must already be disposed, as dispose does
	 * before calling this.
	 */
	public static void clearAllStaticShits(){
		assets=null;
		skin= null;
		
		emptyT=null;
		fullT=null;
		empty=null;
		full=null;
		
		loading=null;
		loading_background= null;
	}

	/**
	 * Plain Texture constructors load these at once, so they are usable before the manager's
	 * queued assets; each region is the top-left 24×24 pixels of its bar texture.
	 */
	public static void loadInitialAssets(){
		//loading screen textures, loaded directly without the asset manager
		try{
			emptyT= new Texture(Gdx.files.internal(GameFiles.LOADING_EMPTY_BAR));
			fullT= new Texture(Gdx.files.internal(GameFiles.LOADING_FULL_BAR));
			loading= new Texture(Gdx.files.internal(GameFiles.LOADING_MSG));
			loading_background= new Texture(Gdx.files.internal(GameFiles.LOADING_BACKGROUND));
		}catch(Exception e){
			System.out.println("ERROR - UNABLE TO LOAD INITIAL ASSETS");
		}
		
		empty= new TextureRegion(emptyT,24,24);
		full= new TextureRegion(fullT,24,24);
	}
	/**
	 * The null checks and the nulling afterward let dispose call this again without disposing a
	 * texture twice.
	 */
	public static void removeInitialAssets(){
		if(emptyT!=null)emptyT.dispose();
		if(fullT!=null)fullT.dispose();
		if(loading!=null)loading.dispose();
		if(loading_background!=null)loading_background.dispose();
		
		loading_background=null;
		loading=null;
		emptyT=null;
		fullT=null;
	}
	/**
	 * Only queues work; the AssetManager must finish loading, for example through repeated update
	 * calls, before setAssets, because get fails for assets not yet loaded.
	 */
	public static void loadAssets(){
		// skin 
		assets.load(GameFiles.GAME_SKIN, Skin.class);
		
		//sounds
		assets.load(GameFiles.BUTTON,Sound.class);
		assets.load(GameFiles.RIGHT,Sound.class);
		assets.load(GameFiles.WRONG,Sound.class);
		assets.load(GameFiles.GAMEOVER,Sound.class);
		assets.load(GameFiles.WINDOW,Sound.class);
	}
	public static void setAssets(){
		//take the loaded assets from the asset manager
		skin= assets.get(GameFiles.GAME_SKIN, Skin.class);
		//set font scales
		skin.getFont("comic-big").getData().setScale(0.5f, 0.5f);
		skin.getFont("comic-small").getData().setScale(0.5f, 0.5f);
		skin.getFont("comic-supersmall").getData().setScale(0.3f, 0.3f);
		skin.getFont("stat-legend").getData().setScale(0.4f, 0.4f);
		skin.getFont("anu-small").getData().setScale(0.5f,0.5f);
		skin.getFont("anu-smallx").getData().setScale(0.5f,0.9f);
		skin.getFont("anu-medium").getData().setScale(0.8f,0.8f);
		skin.getFont("anu-supersmall").getData().setScale(0.4f,0.4f);
		skin.getFont("stat-value").getData().setScale(0.35f,0.35f);

		background = skin.getRegion("background");
		//sounds
		button = assets.get(GameFiles.BUTTON,Sound.class);
		right = assets.get(GameFiles.RIGHT,Sound.class);
		wrong = assets.get(GameFiles.WRONG,Sound.class);
		gameover = assets.get(GameFiles.GAMEOVER,Sound.class);
		window = assets.get(GameFiles.WINDOW,Sound.class);
		//prefs
		prefs= Gdx.app.getPreferences(GameFiles.PREFERENCES);
		//timed values
		if(!prefs.contains("timed_mean_right"))prefs.putFloat("timed_mean_right",0.0f);
		if(!prefs.contains("timed_mean_wrong"))prefs.putFloat("timed_mean_wrong", 0.0f);
		if(!prefs.contains("timed_mean_total"))prefs.putFloat("timed_mean_total", 0.0f);
		if(!prefs.contains("timed_last_right"))prefs.putInteger("timed_last_right", 0);
		if(!prefs.contains("timed_last_wrong")) prefs.putInteger("timed_last_wrong",0);
		if(!prefs.contains("timed_last_total")) prefs.putInteger("timed_last_total", 0);
		
		if(!prefs.contains("death_mean_total")) prefs.putFloat("death_mean_total", 0.0f);
		if(!prefs.contains("death_mean_time"))prefs.putFloat("death_mean_time", 0.0f);
		if(!prefs.contains("death_last_total"))prefs.putInteger("death_last_total", 0);
		if(!prefs.contains("death_last_time"))prefs.putInteger("death_last_time", 0);
		prefs.flush();

	}
	public static void saveTimedGame(int right, int wrong){		
		int div=1;
		prefs.putInteger("timed_last_right",right);
		prefs.putInteger("timed_last_wrong",wrong);
		prefs.putInteger("timed_last_total",(right+wrong));
		
		// Each mean blends rather than averages: when the stored mean is 0 the new value replaces
		// it, otherwise the result is (new + old) / 2, so the latest round always weighs half. For
		// example, stored 6 and new 10 gives 8, and a next round of 4 gives 6.
		float m= prefs.getFloat("timed_mean_right");
		if(m>0) div=2;
		m= ((1f*right + m)/div);
		prefs.putFloat("timed_mean_right",m);
		
		m= prefs.getFloat("timed_mean_wrong");
		div= m>0 ? 2 : 1;
		m= ((1f*wrong + m)/div);
		prefs.putFloat("timed_mean_wrong", m);
		
		m= prefs.getFloat("timed_mean_total");
		div= m>0 ? 2 : 1;
		m= ((1f*(right+wrong) + m)/div);
		prefs.putFloat("timed_mean_total", m);
		
		prefs.flush();
	}
	/**
	 * Same blending as saveTimedGame, each mean on its own.
	 */
	public static void saveSuddenDeathGame(int total, int time){
		int div=1;
		prefs.putInteger("death_last_total",total);
		prefs.putInteger("death_last_time",time);
		
		float m= prefs.getFloat("death_mean_total");
		if(m>0) div=2;
		m= ((1f*total + m)/div);
		prefs.putFloat("death_mean_total",m);
		
		m= prefs.getFloat("death_mean_time");
		div= m>0 ? 2 : 1;
		m= ((1f*time + m)/div);
		prefs.putFloat("death_mean_time", m);	
		
		prefs.flush();		
	}
	/**
	 * Reads a float mean key such as "timed_mean_right"; getValue reads the integer "_last_" keys.
	 */
	public static float getMean(String type){
		return prefs.getFloat(type);
	}
	public static int getValue(String type){
		return prefs.getInteger(type);
	}

	
	/**
	 * Frees the loading textures, clears the preferences object, disposes the manager together
	 * with everything it loaded, then nulls the static references.
	 */
	public static void dispose(){
		removeInitialAssets();
		if(prefs!=null) prefs.clear();
		//asset manager dispose
		if(assets!=null){
			assets.dispose();
			assets=null;
		}
		clearAllStaticShits();
	}

}
