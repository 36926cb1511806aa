/*
 * Declares the three game type constants as an enum, with no other state or behavior.
 */
package com.zenveza.enums;

public enum GameType {
	FREE,
	TIMED,
	DEATH
}
