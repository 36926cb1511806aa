/*
 * Shows saved play statistics in a four-column table on the HUD stage: mean and last right, wrong
 * and total counts for timed play, then mean and last time and total for sudden death. The value
 * labels are built empty in the constructor and filled from GameAssets each time the screen is
 * shown, formatted to at most one decimal place. The MENU button or the back or escape key removes
 * this screen and adds MenuScreen, and a sound toggle flips the game's mute flag. hide detaches
 * the stack and dispose clears it.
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
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zenveza.globals.GameConstants;
import com.zenveza.helpers.GameAssets;

import java.text.DecimalFormat;

public class StatsScreen extends BaseScreen {
	private Table statsLayer = null;
	/**
	 * Root actor owning every widget here; added to the HUD stage in the constructor and in show,
	 * removed in hide.
	 */
	private Stack STATSSTACK = null;
	/**
	 * Value cells refreshed by updateStats; each is named after the GameAssets key whose number it
	 * displays.
	 */
	private Label timed_mean_right = null, timed_mean_wrong = null,
			timed_mean_total = null, timed_last_right = null, timed_last_wrong = null,
			timed_last_total = null, death_mean_total = null, death_mean_time = null,
			death_last_total = null, death_last_time = null;
	private ImageButton btn_sound = null;
	/**
	 * Created after createHUD; only updateStats uses it, and show is its one caller, so it is set
	 * before first use.
	 */
	private DecimalFormat decimalFormat = null;
	
	public StatsScreen(ScreenManager screenManager) {
		super(screenManager, 10);
		/***
		 * STATS SCREEN
		 ********/
		STATSSTACK = new Stack();
		screenManager.getGame().HUDSTAGE.addActor(STATSSTACK);
		STATSSTACK.setFillParent(true); STATSSTACK.setName("STATSSTACK");

		createHUD();
		// The pattern keeps at most one fraction digit and drops a trailing zero: 12.34 becomes
		// "12.3" and 7.0 becomes "7".
		decimalFormat = new DecimalFormat("###.#");
	}
	
	public void createHUD(){
		Image background = new Image(GameAssets.background);
		Table t = new Table(); // temp table to control
		STATSSTACK.add(t);
		// Same placement as the menu background: 650 by 800, with the left pad equal to 650 minus
		// the HUD viewport width.
		t.add(background).size(650, 800).padLeft(650 - screenManager.getGame().HUDVIEWPORTWIDTH);
		
		/***
		* SOUND BUTTON LAYER
		 ********/
		Table gameTopRightLayer = new Table();
		gameTopRightLayer.setName("gameTopRightLayer");
		gameTopRightLayer.top().right();
		STATSSTACK.addActor(gameTopRightLayer);

		this.btn_sound = new ImageButton(GameAssets.skin, "sound");
		gameTopRightLayer.add(this.btn_sound).size(GameConstants.UNIT, GameConstants.UNIT);
		
		/***
		* STATS LAYER
		 ********/
		statsLayer = new Table();
		statsLayer.setName("statsLayer");
		STATSSTACK.addActor(statsLayer);
		
		Label title = new Label("STATS", GameAssets.skin, "comic-huge-violet");
		// The table has four columns (legend, Right, Wrong, Total); headings span all four so they
		// sit over the whole grid.
		statsLayer.add(title).colspan(4).padBottom(32).padLeft(GameConstants.UNIT);

		statsLayer.row();
		Label l_timed = new Label("Timed", GameAssets.skin, "comic-big-black");
		statsLayer.add(l_timed).colspan(4).padLeft(GameConstants.UNIT);
				
		statsLayer.row();
		Label l_space = new Label("", GameAssets.skin, "stat-legend");
		// An empty legend cell keeps the header row aligned with the row labels beneath it.
		statsLayer.add(l_space).padLeft(GameConstants.UNIT);
		Label l_timed_top_right = new Label("Right", GameAssets.skin, "stat-legend");
		statsLayer.add(l_timed_top_right);
		// The spaces around the word widen this column so it stands apart from its neighbours.
		Label l_timed_top_wrong = new Label("  Wrong  ", GameAssets.skin, "stat-legend");
		statsLayer.add(l_timed_top_wrong);
		Label l_timed_top_total = new Label("Total", GameAssets.skin, "stat-legend");
		statsLayer.add(l_timed_top_total);
		
		statsLayer.row();
		Label l_timed_mean = new Label("Mean", GameAssets.skin, "stat-legend");
		statsLayer.add(l_timed_mean).padLeft(GameConstants.UNIT);
		timed_mean_right = new Label("", GameAssets.skin, "stat-value");
		statsLayer.add(timed_mean_right);
		timed_mean_wrong = new Label("", GameAssets.skin, "stat-value");
		statsLayer.add(timed_mean_wrong);
		timed_mean_total = new Label("", GameAssets.skin, "stat-value");
		statsLayer.add(timed_mean_total);

		statsLayer.row();
		Label l_timed_last = new Label("Last", GameAssets.skin, "stat-legend");
		statsLayer.add(l_timed_last).padLeft(GameConstants.UNIT);
		timed_last_right = new Label("", GameAssets.skin, "stat-value");
		statsLayer.add(timed_last_right);
		timed_last_wrong = new Label("", GameAssets.skin, "stat-value");
		statsLayer.add(timed_last_wrong);
		timed_last_total = new Label("", GameAssets.skin, "stat-value");
		statsLayer.add(timed_last_total);
		
		statsLayer.row();
		Label l_sudden_death = new Label("Sudden Death", GameAssets.skin, "comic-big-black");
		statsLayer.add(l_sudden_death).colspan(4).padTop(32).padLeft(GameConstants.UNIT);
		
		statsLayer.row();
		Label ll_space = new Label("", GameAssets.skin, "stat-legend");
		statsLayer.add(ll_space).padLeft(GameConstants.UNIT);
		// The sudden-death rows fill only three of the four columns: legend, Time, Total.
		Label ll_death_top_time = new Label("Time", GameAssets.skin, "stat-legend");
		statsLayer.add(ll_death_top_time);
		Label ll_death_top_total = new Label("   Total", GameAssets.skin, "stat-legend");
		statsLayer.add(ll_death_top_total);
		
		statsLayer.row();
		Label l_death_mean = new Label("Mean", GameAssets.skin, "stat-legend");
		statsLayer.add(l_death_mean).padLeft(GameConstants.UNIT);
		// Time is added before total to match the header order above, even though the fields are
		// declared the other way round.
		death_mean_time = new Label("", GameAssets.skin, "stat-value");
		statsLayer.add(death_mean_time);
		death_mean_total = new Label("", GameAssets.skin, "stat-value");
		statsLayer.add(death_mean_total);
		
		statsLayer.row();
		Label l_death_last = new Label("Last", GameAssets.skin, "stat-legend");
		statsLayer.add(l_death_last).padLeft(GameConstants.UNIT);
		death_last_time = new Label("", GameAssets.skin, "stat-value");
		statsLayer.add(death_last_time);
		death_last_total = new Label("", GameAssets.skin, "stat-value");
		statsLayer.add(death_last_total);
		
		statsLayer.row();
		TextButton btn_menu = new TextButton("MENU", GameAssets.skin);
		// padTop(128) drops the button well below the grid, and colspan(4) lets it span all
		// columns.
		statsLayer.add(btn_menu).size(192, GameConstants.UNIT).colspan(4).padTop(128);

		/***
		* MENU BUTTON LISTENER
		 *******/
		btn_menu.addListener(new ClickListener(){
			@Override 
			public void clicked(InputEvent event, float x, float y){
				// Sound plays before the switch; the menu then takes over by remove then add, the
				// same path the back key uses.
				if (!screenManager.getGame().isMute()) GameAssets.button.play();
				screenManager.removeScreen(StatsScreen.class);
				screenManager.addScreen(MenuScreen.class, true);
			}
		});

		/***
		 * SOUND BUTTON LISTENER
		 **********/
		btn_sound.addListener(new ClickListener(){
			@Override 
			public void clicked(InputEvent event, float x, float y){
				// As on the menu, the click is heard when muting but not when unmuting, because
				// the flag is read before it flips.
				if (!screenManager.getGame().isMute()) GameAssets.button.play();
				screenManager.getGame().setMute(!screenManager.getGame().isMute());
			}
		});

	}
	
	@Override
	public void render(float delta){
		// Only clears the frame and checks for back or escape; no widget is drawn here.
		Gdx.gl.glClearColor(0, 0, 0, 1);

		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// A press counts once, so the menu that takes over does not see it as well.
		if(Gdx.input.isKeyJustPressed(Input.Keys.BACK) || Gdx.input.isKeyJustPressed(Input.Keys.ESCAPE)){
			screenManager.removeScreen(StatsScreen.class);
			screenManager.addScreen(MenuScreen.class, true);
		}
	}
	
	private void updateStats(){
		// Mean cells read GameAssets.getMean and last cells read GameAssets.getValue, each with
		// the key matching the field name; every number passes through the one-decimal format.
		timed_mean_right.setText(""+decimalFormat.format(GameAssets.getMean("timed_mean_right")));
		timed_mean_wrong.setText(""+decimalFormat.format(GameAssets.getMean("timed_mean_wrong")));
		timed_mean_total.setText(""+decimalFormat.format(GameAssets.getMean("timed_mean_total")));
		timed_last_right.setText(""+decimalFormat.format(GameAssets.getValue("timed_last_right")));
		timed_last_wrong.setText(""+decimalFormat.format(GameAssets.getValue("timed_last_wrong")));
		timed_last_total.setText(""+decimalFormat.format(GameAssets.getValue("timed_last_total")));
		
		death_mean_total.setText(""+decimalFormat.format(GameAssets.getMean("death_mean_total")));
		death_mean_time.setText(""+decimalFormat.format(GameAssets.getMean("death_mean_time")));
		death_last_total.setText(""+decimalFormat.format(GameAssets.getValue("death_last_total")));
		death_last_time.setText(""+decimalFormat.format(GameAssets.getValue("death_last_time")));
	}
	
	@Override
	public void show() {
		super.show();
		screenManager.getGame().HUDSTAGE.addActor(STATSSTACK);
		
		// Stats are refreshed on every show rather than once in the constructor, so a game played
		// since the last visit appears here.
		updateStats();
		
		// Keeps the toggle's checked state in line with the mute flag, which the menu's button can
		// also change.
		if (this.btn_sound != null && screenManager.getGame().isMute())
			btn_sound.setChecked(true);
		else
			btn_sound.setChecked(false);
	}

	@Override
	public void hide() {
		super.hide();
		// Takes the stack off the HUD stage; its widgets stay for the next show.
		STATSSTACK.remove();
	}
	
	@Override
	public void dispose() {
		super.dispose();
		// statsLayer is emptied before the stack that holds it; the null checks skip anything
		// already released.
		if (statsLayer != null){
			statsLayer.clear();
			statsLayer.remove();
			statsLayer = null;
		}
		
		if (STATSSTACK != null){
			STATSSTACK.clear();
			STATSSTACK.remove();
			STATSSTACK = null;
		}
	}
}
