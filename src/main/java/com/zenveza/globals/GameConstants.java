/*
 * Shared constants; GameWorld counts TIMED_TIME down in whole seconds each TIMED round.
 */
package com.zenveza.globals;

public class GameConstants {
	public static final float UNIT= 64f;
	public static final float TIMELOAD2MENU=0.5f;
	
	public static final int TIMED_TIME=90;
}
