/*
 * Application root: create builds the shared SpriteBatch, input multiplexer, HUD stage and
 * fill-parent stack, creates the asset manager and the shared GameObject, then hands control to a
 * ScreenManager that starts on LoadingScreen. Every later lifecycle callback is forwarded to that
 * manager, and screens reach the public fields, the mute flag and the GameObject through this
 * instance.
 */
package com.zenveza.game;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.zenveza.helpers.GameAssets;
import com.zenveza.screens.LoadingScreen;
import com.zenveza.screens.ScreenManager;

public class MathNotebookGame extends ApplicationAdapter{
	private ScreenManager screenManager;
	//util stats
	public float HUDVIEWPORTWIDTH, HUDVIEWPORTHEIGHT;
	public float GAMEVIEWPORTWIDTH, GAMEVIEWPORTHEIGHT;
	public float RATIO;
	//drawing stuff
	public SpriteBatch MAINBATCH;
	//input stuff
	public InputMultiplexer INPUTPROCESSOR;
	//stage
	public Stage HUDSTAGE;
	//distribution stack (for HUD purposes)
	public Stack HUDSTACK;
	//Save setting game stuff
	private boolean bMute= false;
	private GameObject gObject= null;
	
	private ActionResolver actionResolver;

	public MathNotebookGame(ActionResolver actionResolver) {
		this.actionResolver= actionResolver;
	}

	@Override
	public void create () {
		//basics
		INPUTPROCESSOR= new InputMultiplexer();
		// Registering the multiplexer first lets stages added later, starting with HUDSTAGE,
		// receive input without replacing the processor.
		Gdx.input.setInputProcessor(INPUTPROCESSOR);
		MAINBATCH= new SpriteBatch();
		//cameras.. etc.
		HUDVIEWPORTHEIGHT= 800;
		GAMEVIEWPORTHEIGHT= HUDVIEWPORTHEIGHT;
		// The world is always 800 units tall and 800 × short side / long side wide: a 1280×720
		// landscape screen gives RATIO 0.5625 and width 450, and a 720×1280 portrait one gives
		// RATIO about 1.78 and 800/1.78 = 450 too.
		RATIO= (1f*Gdx.graphics.getHeight()/Gdx.graphics.getWidth());
		if( Gdx.graphics.getWidth() > Gdx.graphics.getHeight())
			HUDVIEWPORTWIDTH= HUDVIEWPORTHEIGHT* RATIO;
		else
			HUDVIEWPORTWIDTH= HUDVIEWPORTHEIGHT/RATIO;
		GAMEVIEWPORTWIDTH= HUDVIEWPORTWIDTH;
		HUDSTAGE= new Stage(new ExtendViewport(HUDVIEWPORTWIDTH,HUDVIEWPORTHEIGHT),MAINBATCH);
		INPUTPROCESSOR.addProcessor(HUDSTAGE);
		//stack
		HUDSTACK = new Stack();
		HUDSTAGE.addActor(HUDSTACK);
		HUDSTACK.setFillParent(true);
		HUDSTACK.setName("HUDSTACK");
		//assets (the constructor sets up the static asset manager)
		new GameAssets();
		//instances
		gObject= new GameObject();
		//screen manager
		screenManager= new ScreenManager(this);

		//adding loading screen
		screenManager.addScreen(LoadingScreen.class, true);
	}

	public GameObject getGameObject(){
		return gObject;
	}
	public void showOrLoadInterstital() {
		actionResolver.showOrLoadInterstital();
	}
	public boolean isMute(){
		return bMute;
	}
	public void setMute(boolean b){
		bMute= b;
	}

	/**
	 * Screens go first, then GameAssets releases its textures, sounds and manager.
	 */
	@Override
	public void dispose(){
		screenManager.dispose();
		GameAssets.dispose();
	}

	@Override
	public void resize(int width, int height) {
		screenManager.resize(width, height);
	}

	@Override
	public void render () {
		screenManager.render(Gdx.graphics.getDeltaTime());
	}
	
	@Override
	public void pause(){
		screenManager.pause();
	}
	
	@Override
	public void resume(){
		screenManager.resume();
	}

}
