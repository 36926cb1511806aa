/*
 * Holds the options for the next round: four boolean switches and a GameType, reset to all false
 * and TIMED on construction. GameWorld copies the switches into MathEquations only in OnReset,
 * while it rereads the game type every frame to decide whether the clock runs.
 */
package com.zenveza.game;

import com.zenveza.enums.GameType;

public class GameObject {
	//objects for game
	private boolean bMultiplication;
	private boolean bNegative;
	private boolean bPower;
	private boolean bTerms3;
	private GameType gametype;

	public GameObject(){
		reset();
	}
	
	public void reset(){
		bMultiplication= false;
		bPower= false;
		bNegative= false;
		bTerms3= false;
		gametype= GameType.TIMED;
	}
	public GameType getGameType(){
		return gametype;
	}
	public void setGameType(GameType t){
		gametype= t;
	}
	public void setMul(boolean b){
		bMultiplication= b;
	}
	public void setPower(boolean b){
		bPower= b;
	}
	public void setNegative(boolean b){
		bNegative= b;
	}
	public void setTerms3(boolean b){
		bTerms3= b;
	}
	
	public boolean isMul(){
		return bMultiplication;
	}
	public boolean isPower(){
		return bPower;
	}
	public boolean isNegative(){
		return bNegative;
	}
	public boolean isTerms3(){
		return bTerms3;
	}
	
}
