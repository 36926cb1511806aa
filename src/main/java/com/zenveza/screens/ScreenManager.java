package com.zenveza.screens;

import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.SnapshotArray;
import com.zenveza.game.MathNotebookGame;

/**
 * Builds, orders, renders and tears down the game's screens; the HUD stage holding their widgets
 * is acted and drawn here once a frame.
 */
public class ScreenManager {
	private MathNotebookGame game;
	// A snapshot array, so screens can be added and removed while the list is being rendered.
	private SnapshotArray<BaseScreen> screens = new SnapshotArray<BaseScreen>(BaseScreen.class);

	public ScreenManager(MathNotebookGame game) {
		this.game = game;
	}

	public MathNotebookGame getGame() {
		return game;
	}

	/**
	 * Builds a new screen of the given class through its (ScreenManager) constructor.
	 */
	public void addScreen(Class<? extends BaseScreen> type, boolean show) {
		BaseScreen screen;
		try {
			// Each screen class needs a public constructor taking only the ScreenManager, or this
			// throws.
			screen = type.getConstructor(ScreenManager.class).newInstance(this);
		} catch (ReflectiveOperationException e) {
			throw new GdxRuntimeException("Unable to create screen " + type.getName(), e);
		}
		screens.add(screen);
		// sort() uses the screens' natural order, which is also the order they render in.
		updateScreens();
		if (show)
			screen.show();
	}

	/**
	 * Hides, disposes and drops the screens of the given class.
	 */
	public void removeScreen(Class<? extends BaseScreen> type) {
		// Walks backwards so removing index i never skips the next screen; only the exact class
		// matches, not subclasses.
		for (int i = screens.size - 1; i >= 0; i--) {
			BaseScreen screen = screens.get(i);
			if (screen.getClass() == type) {
				screens.removeIndex(i);
				screen.hide();
				screen.dispose();
			}
		}
	}

	public void updateScreens() {
		screens.sort();
	}

	public void render(float delta) {
		// begin() gives a snapshot, so screens added or removed during a render leave this loop's
		// array as it was.
		BaseScreen[] items = screens.begin();
		for (int i = 0, n = screens.size; i < n; i++) {
			// A screen removed earlier in this frame is no longer active.
			if (items[i].isActive())
				items[i].render(delta);
		}
		screens.end();
		// The HUD stage is drawn after every screen, so its widgets show on top.
		game.HUDSTAGE.act(delta);
		game.HUDSTAGE.draw();
	}

	public void resize(int width, int height) {
		for (BaseScreen screen : screens)
			screen.resize(width, height);
	}

	public void pause() {
		for (BaseScreen screen : screens)
			screen.pause();
	}

	public void resume() {
		for (BaseScreen screen : screens)
			screen.resume();
	}

	public void dispose() {
		for (BaseScreen screen : screens)
			screen.dispose();
		screens.clear();
	}
}
