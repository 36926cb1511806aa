package com.zenveza.screens;

import com.badlogic.gdx.Screen;

/**
 * The libGDX screen type that every screen of the game comes from.
 */
public abstract class MasterScreen implements Screen {
}
