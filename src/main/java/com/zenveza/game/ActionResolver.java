/*
 * Callback passed into MathNotebookGame, which forwards its showOrLoadInterstital calls here.
 */
package com.zenveza.game;

public interface ActionResolver {
    void showOrLoadInterstital();
}
