package com.zenveza.screens;

import com.badlogic.gdx.Gdx;

/**
 * Base class for all other screen classes to extend from
 * Contains core functions required by all screens
 *
 */
public class BaseScreen extends MasterScreen implements Comparable<BaseScreen> {
	/**
	 * if the screen is active
	 */
	protected boolean isActive = false;
	/**
	 * Order in which to render the screen
	 */
	protected int depth;
	/**
	 * The screen manager that added the screen
	 */
	protected ScreenManager screenManager;

	/**
	 * Constructor for BaseScreen
	 * @param screenManager
	 * @param depth
	 */
	public BaseScreen(ScreenManager screenManager, int depth) {
		// The manager must be set before setDepth, because setDepth calls
		// screenManager.updateScreens().
		this.screenManager = screenManager;
		setDepth(depth);
	}

	/**
	 * Retrieve the screen manager that added the screen
	 * @return - the manager
	 */
	public ScreenManager getScreenManager() {
		return screenManager;
	}

	@Override
	public void render(float delta) {}

	@Override	
	public void resize(int width, int height) {
		// Recentres the camera so the HUD stage keeps filling the window after a resize.
		screenManager.getGame().HUDSTAGE.getViewport().update(width, height, true);
	}

	@Override
	public void show() {
		setActive(true);
		// While a screen is shown the Android back key reaches the game instead of closing the
		// app.
		Gdx.input.setCatchBackKey(true);
	}

	@Override
	public void hide() {
		setActive(false);
		Gdx.input.setCatchBackKey(false);
	}

	@Override
	public void pause() {}

	@Override
	public void resume() {}

	@Override
	public void dispose() {}

	/**
	 * Checks if the screen is active
	 * @return
	 */
	public boolean isActive() {
		return isActive;
	}

	/**
	 * Set the active state of the screen
	 * @param isActive
	 */
	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}

	/**
	 * Retrieve the rendering depth of the screen
	 * @return
	 */
	public int getDepth() {
		return depth;
	}

	/**
	 * Set the rendering depth of the screen
	 * @param depth
	 */
	public void setDepth(int depth) {
		this.depth = depth;
		// Every depth change makes the manager refresh its screens, including the one made in the
		// constructor.
		screenManager.updateScreens();
	}

	/**
	 * Orders screens by their rendering depth
	 */
	@Override
	public int compareTo(BaseScreen c) {
		// Lower depth sorts first; equal depths compare as 0.
		int value = 0;
		if (this.depth > c.depth) {
			value = 1;
		} else if (this.depth < c.depth) {
			value = -1;
		} else if (this.depth == c.depth) {
			value = 0;
		}
		return value;
	}
}
