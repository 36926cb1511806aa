/*
 * Runs one quiz round for a GameScreen. OnReset configures MathEquations from the shared
 * GameObject, sets up the HUD for the mode and deals the first equation; each OnAnswer scores the
 * chosen button and deals the next. update runs a wall-clock timer that leaves out paused time.
 * TIMED ends when its countdown reaches zero and DEATH on the first wrong answer; OnGameOver saves
 * statistics and passes summary messages to the screen.
 */
package com.zenveza.game;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Timer;
import com.zenveza.enums.GameType;
import com.zenveza.equations.MathEquations;
import com.zenveza.globals.GameConstants;
import com.zenveza.helpers.GameAssets;
import com.zenveza.screens.GameScreen;

import java.util.ArrayList;
import java.util.Collections;

public class GameWorld {
	//HANDLES ALL STEPS FO THE GAME
	//references
	private GameScreen screen;
	private Stage gameStage;
	private GameObject go= null;
	private MathEquations equations= null;
	//store
	ArrayList<Integer> answers;
	//handles
	private boolean bPause, bGameover;
	private long startTime, startPauseTime;
	private long totalPauseTime;
	private double time;
	private int timer;
	private int right, wrong, total;
	
	public GameWorld(GameScreen screen){
		this.screen= screen;
		this.gameStage= screen.getGameStage();
		equations= new MathEquations();
		go= this.screen.getScreenManager().getGame().getGameObject();
		OnReset();
	}
	
	public void OnReset(){
		bPause= false;
		bGameover= false;
		// Clearing Timer tasks and restarting startTime here makes a replayed round start its
		// clock from zero.
		Timer.instance().clear();
		startTime= System.currentTimeMillis();
		time=0;
		timer=0;
		startPauseTime=0;
		totalPauseTime=0;
		equations.set(go.isMul(),go.isPower(),go.isNegative(),go.isTerms3());
		right=0; wrong=0; total=0;
		screen.setGameStats(right, wrong, total);

		switch(go.getGameType()){
			case FREE:
				screen.setTimerHUDVisible(false);
				screen.setGameStatsVisible(true, true, true);
				break;
			case TIMED:
				screen.setTimerHUDVisible(true);
				screen.setGameStatsVisible(true, true, true);
				screen.setTimerHUD(GameConstants.TIMED_TIME);
				break;
			case DEATH:
				screen.setTimerHUDVisible(true);
				screen.setGameStatsVisible(false, false, true);
				break;
		}
		
		setEquationAndAnswers();
	}
	private void setEquationAndAnswers(){
		equations.createEquation(); 

		if(equations.isPower()){
			screen.setEquation(equations.getBase()+"", true, equations.getExponent());
		}
		else
			screen.setEquation(equations.getEquation(), false, 0);
			
		// The shuffled list feeds the four answer buttons by index, so getResults must supply at
		// least four values, and OnAnswer later reads this same order.
		answers= equations.getResults();
		Collections.shuffle(answers);
		screen.setAnswers(answers.get(0), answers.get(1), answers.get(2), answers.get(3));

	}
	public void update(float delta){
		if(!bPause && !bGameover){
			if(go.getGameType()!=GameType.FREE)
				updateTimer();
		}
	}
	private void updateTimer(){
		// Whole seconds elapsed: the long millisecond difference is divided by 1000 before
		// widening to double, so a 12,345 ms run with 2,000 ms paused gives 10, and TIMED shows 90
		// - 10 = 80.
		time= (System.currentTimeMillis()-startTime-totalPauseTime)/1000;
		timer= (int) time;
		if(go.getGameType()==GameType.TIMED){
			screen.setTimerHUD(GameConstants.TIMED_TIME-timer);
			if((GameConstants.TIMED_TIME-timer)<=0)
				OnGameOver();
		}
		else if(go.getGameType()==GameType.DEATH)
			screen.setTimerHUD(timer);
	}
	public int getTimer(){
		return timer;
	}
	public void OnPause(){
		bPause= true;
		Timer.instance().stop();
		// OnResume adds now minus this stamp to totalPauseTime, which updateTimer subtracts so
		// paused time never counts.
		startPauseTime= System.currentTimeMillis();
	}
	public void OnResume(){
		bPause= false;
		totalPauseTime+=System.currentTimeMillis()-startPauseTime;
		Timer.instance().start();
	}
	/**
	 * n is the 1-based button number, matched against the shuffled answers at index n-1.
	 */
	public void OnAnswer(int n){
		total++;
		if(answers.get(n-1)==equations.getResult()){
			if(!screen.getScreenManager().getGame().isMute())
				GameAssets.right.play();
			right++;
		}
		else{
			if(!screen.getScreenManager().getGame().isMute())
				GameAssets.wrong.play();
			wrong++;			
			if(go.getGameType()==GameType.DEATH)
				OnGameOver();
		}
		screen.setGameStats(right, wrong, total);
		setEquationAndAnswers();
	}
	public void OnGameOver(){
		String msg1="",msg2="";
		bGameover= true;
		
		// Message choice for TIMED: 12 right and 0 wrong gives "Perfect!", 12 and 3 gives "Not
		// bad.", 3 and 12 gives "Failed!", and equal counts, including 0 and 0, fall through to
		// "Please, do it again!".
		if(go.getGameType()==GameType.TIMED){
			GameAssets.saveTimedGame(right, wrong);
			if(right>wrong && wrong==0 && total>0){
				msg1="Perfect!";
			}
			else if(right>wrong && wrong>0 && total>0){
				msg1="Not bad.";
				msg2="Do it again!";
			}
			else if(wrong>right){
				msg1="Failed! ";
				msg2="To many errors!";
			}
			else
				msg1="Please, do it again!";
		}
		else if(go.getGameType()==GameType.DEATH){
			GameAssets.saveSuddenDeathGame(total, timer);
			if(right>0){
				msg1="Not bad.";
				msg2="Do it again!";
			}
			else
				msg1="Failed!";

		}
		screen.OnGameOver(msg1, msg2);
	}
	public boolean isPlaying(){
		return !bPause;
	}
	public boolean isPause(){
		return bPause;
	}
	public boolean isGameOver(){
		return bGameover;
	}
	public void dispose(){
		Timer.instance().clear();
		go= null;
		screen= null;
		gameStage.clear();
		gameStage= null;
		equations.dispose();		
	}
	
}
