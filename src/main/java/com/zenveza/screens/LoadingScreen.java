/*
 * Shows a background, a loading image and a progress bar on the shared HUD stack while GameAssets
 * loads. The constructor queues the assets, and render advances the asset manager and feeds its
 * progress to the bar each frame. When loading finishes, render calls setAssets once and schedules
 * the switch to the menu after TIMELOAD2MENU. hide and dispose clear the shared Timer, and dispose
 * also frees the skin and the initial assets.
 */
package com.zenveza.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Timer;
import com.zenveza.globals.GameConstants;
import com.zenveza.helpers.GameAssets;

public class LoadingScreen extends BaseScreen
{
	/**
	 * Makes the finish step run once, since update keeps returning true after loading ends.
	 */
	private boolean timerIsOn = false;
	private Skin skin;
	private Table progessBarLayer;
	private TextureRegionDrawable textureBar;
	private ProgressBar.ProgressBarStyle barStyle;
	private ProgressBar bar;

	public LoadingScreen(ScreenManager screenManager)
	{
		super(screenManager, 3);

		GameAssets.loadInitialAssets();
		GameAssets.loadAssets();

		skin = new Skin();

		progessBarLayer = new Table();
		screenManager.getGame().HUDSTACK.add(progessBarLayer);
		progessBarLayer.setName("progessBarLayer");

		Image background = new Image(GameAssets.loading_background);
		background.setSize(screenManager.getGame().HUDVIEWPORTWIDTH,	screenManager.getGame().HUDVIEWPORTHEIGHT);
		progessBarLayer.addActor(background);

		Image loading = new Image(GameAssets.loading);
		progessBarLayer.add(loading).size(192, GameConstants.UNIT).padTop(192)
				.padRight(GameConstants.UNIT);
		progessBarLayer.row();

		skin.add("white", GameAssets.empty);

		textureBar = new TextureRegionDrawable(GameAssets.full);
		// The background is the "white" drawable tinted blue, and the knob is the full texture.
		barStyle = new ProgressBar.ProgressBarStyle(skin.newDrawable("white", Color.BLUE),
				textureBar);
		// Reusing the knob as knobBefore draws the filled part up to the current value.
		barStyle.knobBefore = barStyle.knob;
		// The range 0 to 1 matches getProgress; the 0.2 step snaps the value, e.g. 0.53 shows as
		// 0.6.
		bar = new ProgressBar(0, 1, 0.2f, false, barStyle);
		progessBarLayer.add(bar).size(screenManager.getGame().HUDVIEWPORTWIDTH*0.5f,bar.getPrefHeight()).padTop(32);

		textureBar.setName("progessBarLayer");
		bar.setName("bar");
	}

	@Override
	public void render(float delta)
	{
		Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		bar.setValue(GameAssets.assets.getProgress());

		if (GameAssets.assets.update() && !timerIsOn)
		{
			timerIsOn = true;
			GameAssets.setAssets();
			Timer.schedule(new Timer.Task()
			{
				@Override
				public void run()
				{
					screenManager.addScreen(MenuScreen.class, true);
					screenManager.removeScreen(LoadingScreen.class);
				}
			}, GameConstants.TIMELOAD2MENU);
		}
		// Checks for held keys, so holding Back or Escape at any point during loading exits the
		// app.
		if (Gdx.input.isKeyPressed(Keys.BACK) || Gdx.input.isKeyPressed(Keys.ESCAPE))
			Gdx.app.exit();
	}

	@Override
	public void show()
	{
		super.show();
		screenManager.getGame().HUDSTACK.add(progessBarLayer);
	}

	@Override
	public void hide()
	{
		super.hide();
		// Clearing the Timer cancels a pending menu switch if the screen is hidden before it
		// fires.
		Timer.instance().clear();
		progessBarLayer.remove();
	}

	@Override
	public void dispose()
	{
		super.dispose();
		Timer.instance().clear();
		bar.clear();
		progessBarLayer.clearChildren();
		progessBarLayer.clear();
		bar.remove();
		progessBarLayer.remove();
		skin.dispose();
		bar = null;
		progessBarLayer = null;
		skin = null;

		GameAssets.removeInitialAssets();
	}
}
