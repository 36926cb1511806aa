/*
 * Sets up a 480 by 800 window with the quiz title and starts the game in it, handing the game a
 * desktop action resolver.
 */
package com.zenveza.game.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.zenveza.game.MathNotebookGame;

/**
 * Desktop start: runs the game in a 480x800 LWJGL3 window.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Math quiz game");
		config.setWindowedMode(480, 800);
		// The application constructor runs the game loop and returns only once the game quits.
		new Lwjgl3Application(new MathNotebookGame(new DesktopActionResolver()), config);
	}
}
