/*
 * Stand-in for the interstitial ad service: the ad network is not part of this project, so this
 * class only logs each request that the game makes.
 */
package com.zenveza.game.desktop;

import com.badlogic.gdx.Gdx;
import com.zenveza.game.ActionResolver;

public class DesktopActionResolver implements ActionResolver {
	@Override
	public void showOrLoadInterstital() {
		Gdx.app.log("Interstitial", "an interstitial was asked for (stand-in: no ad is shown)");
	}
}
