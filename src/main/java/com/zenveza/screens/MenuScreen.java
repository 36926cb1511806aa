/*
 * Builds and runs the main menu: a full-screen Stack on the game's HUD stage holds a background, a
 * sound toggle in the top-right corner and a column of buttons. A confirmation dialog layer is
 * built up front but only added to the stack when exit is requested. Each mode button records a
 * GameType on the shared GameObject, then asks the ScreenManager to drop this screen and add
 * GameScreen; the difficulty and stats buttons switch screens the same way. Every click sound is
 * gated by the game's mute flag. show and hide attach and detach the stack, and dispose clears the
 * layers and drops the references.
 */
package com.zenveza.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zenveza.enums.GameType;
import com.zenveza.game.GameObject;
import com.zenveza.globals.GameConstants;
import com.zenveza.helpers.GameAssets;
import com.zenveza.util.SomeMathShits;

public class MenuScreen extends BaseScreen {
	private Table menubuttonsLayer = null;
	private Table exitLayer = null;
	/**
	 * Root of every actor this screen owns; a Stack lays its children over one another in add
	 * order, so the exit layer, added last, sits above the buttons.
	 */
	private Stack MENUSTACK = null;
	private TextButton btn_timed_play = null, btn_sudden_death_play = null, btn_free_play = null, btn_stats = null, btn_exit = null, btn_difficulty = null;
	private ImageButton btn_sound = null;
	/**
	 * Shared game state taken from the game in the constructor; only the three mode buttons write
	 * to it, and dispose merely drops the reference.
	 */
	private GameObject go = null;
	
	public MenuScreen(ScreenManager screenManager){
		super(screenManager, 3);
		/***
		 * MENU SCREEN
		 ********/
		MENUSTACK = new Stack();
		// Attached here as well as in show, so the HUD is already on the stage right after
		// construction.
		screenManager.getGame().HUDSTAGE.addActor(MENUSTACK);
		MENUSTACK.setFillParent(true); MENUSTACK.setName("MENUSTACK");
		
		go = screenManager.getGame().getGameObject();
		
		createHUD();
		// The exit dialog is built after the menu but not added to the stack; the exit button and
		// the back and escape keys add it on demand.
		createExitHUD();
	}

	private void createExitHUD(){
		exitLayer = new Table();
		exitLayer.setName("exitLayer");
		
		Window exitWindow = new Window("", GameAssets.skin, "exit");
		exitLayer.add(exitWindow).size(430, 256);
		
		Label passage = new Label("YOU SURE?",GameAssets.skin, "anu-medium-black");
		// colspan(2) lets the prompt span both button columns of the row below it.
		exitWindow.add(passage).colspan(2).center();
		exitWindow.row();
		
		TextButton btn_cancel = new TextButton("CANCEL", GameAssets.skin);
		exitWindow.add(btn_cancel).padRight(16).padTop(GameConstants.UNIT).size(192,  GameConstants.UNIT);
		TextButton btn_ok = new TextButton("OK", GameAssets.skin);
		exitWindow.add(btn_ok).padTop(GameConstants.UNIT).size(192, GameConstants.UNIT);
		
		/***
		 * CANCEL BUTTON LISTENER
		 **********/
		btn_cancel.addListener(new ClickListener(){
			@Override 
			public void clicked(InputEvent event, float x, float y){
				// Detaching the layer is all that closing takes; the same layer is reused for
				// every later exit request.
				exitLayer.remove();
				playButton();
			}
		});
		
		/***
		 * OK BUTTON LISTENER
		 **********/
		btn_ok.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y){
				playButton();
				// The click sound is started first; Gdx.app.exit ends the application after the
				// current frame, so the sound may be cut short.
				Gdx.app.exit();
			}
		});
	}
	
	private void createHUD(){
		Image background = new Image(GameAssets.background);
		Table t = new Table(); // temp table to control
		MENUSTACK.add(t);
		// The background is fixed at 650 by 800 and padded by 650 minus the HUD viewport width:
		// for a width of 600 the left pad is 50, and a viewport wider than 650 gives a negative
		// pad.
		t.add(background).size(650, 800).padLeft(650 - screenManager.getGame().HUDVIEWPORTWIDTH);
		
		/***
		* SOUND BUTTON LAYER
 		********/
		Table gameTopRightLayer = new Table();
		gameTopRightLayer.setName("gameTopRightLayer");
		// top().right() aligns this table's content, so its single sound button lands in the
		// corner of the full-size stack.
		gameTopRightLayer.top().right();
		MENUSTACK.addActor(gameTopRightLayer);

		this.btn_sound = new ImageButton(GameAssets.skin, "sound");
		gameTopRightLayer.add(this.btn_sound).size(GameConstants.UNIT, GameConstants.UNIT);
		
		/***
		* MENU BUTTONS LAYER
 		********/
		menubuttonsLayer = new Table();
		menubuttonsLayer.setName("menubuttonsLayer");
		MENUSTACK.addActor(menubuttonsLayer);

		Label title1 = new Label("MY MATH", GameAssets.skin, "game-title");
		menubuttonsLayer.add(title1).colspan(1);
		menubuttonsLayer.row();
		Label title2 = new Label("NOTEBOOK", GameAssets.skin, "game-title");
		menubuttonsLayer.add(title2).padBottom(GameConstants.UNIT).colspan(1);
		menubuttonsLayer.row();

		btn_timed_play = new TextButton("TIMED PLAY", GameAssets.skin);
		menubuttonsLayer.add(btn_timed_play).size(320, GameConstants.UNIT).colspan(1);

		menubuttonsLayer.row();
		btn_sudden_death_play = new TextButton("SUDDEN DEATH", GameAssets.skin);
		menubuttonsLayer.add(btn_sudden_death_play).size(320, GameConstants.UNIT);

		menubuttonsLayer.row();
		btn_free_play = new TextButton("FREE PLAY", GameAssets.skin);
		menubuttonsLayer.add(btn_free_play).size(320, GameConstants.UNIT);
		
		menubuttonsLayer.row();
		btn_difficulty = new TextButton("DIFFICULTY", GameAssets.skin);
		// Each of the last three buttons sits on a row opened with a 32-pixel top gap, which sets
		// them apart from the play buttons.
		menubuttonsLayer.row().padTop(32);
		menubuttonsLayer.add(btn_difficulty).size(224, GameConstants.UNIT).colspan(1);
		
		btn_stats = new TextButton("STATS", GameAssets.skin);
		menubuttonsLayer.row().padTop(32);
		menubuttonsLayer.add(btn_stats).size(192, GameConstants.UNIT).colspan(1);

		btn_exit = new TextButton("EXIT", GameAssets.skin);
		menubuttonsLayer.row().padTop(32);
		menubuttonsLayer.add(btn_exit).size(192, GameConstants.UNIT).colspan(1);		

		/***
		 * TIMED PLAY BUTTON LISTENER
		 **********/				
		btn_timed_play.addListener(new ClickListener(){
			@Override 
			public void clicked(InputEvent event, float x, float y){
				playButton();
				// The game type is stored before the screen switch, so it is already set when
				// GameScreen is added; the three mode listeners differ only in this value.
				go.setGameType(GameType.TIMED);
				// This screen is removed before the next one is added; the same pair of calls is
				// used for every screen change in this file.
				screenManager.removeScreen(MenuScreen.class);
				screenManager.addScreen(GameScreen.class, true);
			}
		});
		
		/***
		 * SUDDEN DEATH BUTTON LISTENER
		 **********/				
		btn_sudden_death_play.addListener(new ClickListener(){
			@Override 
			public void clicked(InputEvent event, float x, float y){
				playButton();
				go.setGameType(GameType.DEATH);
				screenManager.removeScreen(MenuScreen.class);
				screenManager.addScreen(GameScreen.class, true);
			}
		});
		
		/***
		 * FREE PLAY BUTTON LISTENER
		 **********/				
		btn_free_play.addListener(new ClickListener(){
			@Override 
			public void clicked(InputEvent event, float x, float y){
				playButton();
				go.setGameType(GameType.FREE);
				screenManager.removeScreen(MenuScreen.class);
				screenManager.addScreen(GameScreen.class, true);
			}
		});
		
		/***
		 * DIFFICULTY BUTTON LISTENER
		 **********/
		btn_difficulty.addListener(new ClickListener(){
			@Override 
			public void clicked(InputEvent event, float x, float y){
				playButton();
				screenManager.removeScreen(MenuScreen.class);
				screenManager.addScreen(DifficultyScreen.class, true);
			}
		});

		/***
		 * STATS BUTTON LISTENER
		 **********/
		btn_stats.addListener(new ClickListener(){
			@Override 
			public void clicked(InputEvent event, float x, float y){
				playButton();
				screenManager.removeScreen(MenuScreen.class);
				screenManager.addScreen(StatsScreen.class, true);
			}
		});
		
		/***
		 * EXIT BUTTON LISTENER
		 **********/
		btn_exit.addListener(new ClickListener(){
			@Override 
			public void clicked(InputEvent event, float x, float y){
				// Uses the window sound rather than the button click, and shows the dialog without
				// removing the menu buttons beneath it.
				if (!screenManager.getGame().isMute()) GameAssets.window.play();
				MENUSTACK.addActor(exitLayer);
			}
		});

		/***
		 * SOUND BUTTON LISTENER
		 **********/
		btn_sound.addListener(new ClickListener(){
			@Override 
			public void clicked(InputEvent event, float x, float y){
				// The click plays while the old mute flag still holds, so muting still sounds this
				// click and unmuting is silent.
				playButton();
				screenManager.getGame().setMute(!screenManager.getGame().isMute());
			}
		});
	}
	
	private void playButton(){
		if (!screenManager.getGame().isMute()) GameAssets.button.play();
	}

	@Override
	public void render(float delta) {
		// Only clears to black and polls keys; no actor is drawn in this method.
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// A press counts once, so a key still held from the screen that led here does not open
		// the exit dialog, and a quick tap is not missed between two frames.
		if(Gdx.input.isKeyJustPressed(Input.Keys.BACK) || Gdx.input.isKeyJustPressed(Input.Keys.ESCAPE)){
			// show the exit confirmation
			MENUSTACK.addActor(exitLayer);
			if (!screenManager.getGame().isMute()) GameAssets.window.play();
		}
	}
	
	@Override
	public void show() {
		super.show();
		// Re-adding the stack on each show puts it back on the HUD stage after hide removed it.
		screenManager.getGame().HUDSTAGE.addActor(MENUSTACK);
		
		// The sound button's checked state mirrors the mute flag, so the toggle shows correctly
		// after mute was changed on another screen.
		if (this.btn_sound != null && screenManager.getGame().isMute())
			btn_sound.setChecked(true);
		else
			btn_sound.setChecked(false);
		
		// show interstitial ads
		if (SomeMathShits.randInt(0, 1) == 0){
			// An interstitial is requested only when randInt(0, 1) returns 0.
			screenManager.getGame().showOrLoadInterstital();
		}
	}
	
	@Override
	public void hide() {
		super.hide();
		// Detaching the stack keeps this menu off the HUD stage while another screen is active;
		// its actors are kept for the next show.
		MENUSTACK.remove();
	}
	
	@Override
	public void dispose() {
		super.dispose();
		go = null; // not dispose but set null!
		
		// Each layer is emptied, detached and nulled in turn; the null checks skip any layer
		// already released.
		if (exitLayer != null){
			exitLayer.clear();
			exitLayer.remove();
			exitLayer = null;
		}
		
		if (menubuttonsLayer != null){
			menubuttonsLayer.clear();
			menubuttonsLayer.remove();
			menubuttonsLayer = null;
		}
		
		// The stack goes last, after the child layers it held have been cleared.
		if (MENUSTACK != null){
			MENUSTACK.clear();
			MENUSTACK.remove();
			MENUSTACK = null;
		}
	}

}
