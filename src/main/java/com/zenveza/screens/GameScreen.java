/*
 * Runs the HUD for an in-game quiz round. A scene2d Stack on the shared HUD stage layers the
 * background, the top bar, the stats, the equation and four answer buttons. Overlays for pause,
 * exit confirmation and game over are added to that Stack only when they are needed. GameWorld
 * gets this screen, receives answer slots 1 to 4 from the buttons, and can update the HUD through
 * the public setters. OnPause and OnResume keep the world's pause state, the pause button's
 * checked state and the buttons' touchability in step. Dialog and pause flags let Back/Escape,
 * CANCEL and the app lifecycle restore whatever state they found.
 */
package com.zenveza.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Timer;
import com.zenveza.game.GameWorld;
import com.zenveza.globals.GameConstants;
import com.zenveza.helpers.GameAssets;

public class GameScreen extends BaseScreen
{
	
	/**
	 * Root of every layer on this screen; later children draw above earlier ones, so overlays
	 * appended on demand appear on top of the game.
	 */
	private Stack GAMESTACK = null;
	
	/**
	 * Built last in the constructor with this screen, after every label and button it could reach
	 * through the setters already exists.
	 */
	private GameWorld world = null;
	
	/**
	 * The exit, pause and game-over tables are built but not attached here; they are added to
	 * GAMESTACK when shown and detached with remove().
	 */
	private Table exitLayer = null;
	private Table pauseLayer = null;
	private Table answerLayer = null;
	private Table equationLayer = null;
	private Table statsLayer = null;
	private Table gameoverLayer = null;
	
	private Label equationLabel = null;
	private Label equationPowerLabel = null;
	
	private Label label_pause = null;
	private Label label_timer = null;
	private Label label_right = null;
	private Label label_wrong = null;
	private Label label_questions = null;
	/**
	 * Caption labels paired with the value labels above; setGameStatsVisible toggles each pair
	 * together.
	 */
	private Label llabel_right = null;
	private Label llabel_questions = null;
	private Label llabel_wrong = null;
	/**
	 * Game-over message lines, filled by OnGameOver.
	 */
	private Label msg2 = null;
	private Label msg3 = null;
	
	private ImageButton btn_menu = null;
	private ImageButton btn_pause = null;
	private ImageButton btn_sound = null;
	
	private TextButton btn_A = null;
	private TextButton btn_B = null;
	private TextButton btn_C = null;
	private TextButton btn_D = null;
	
	/**
	 * Whether the round was already paused when the app went to the background, so that resume()
	 * leaves it paused.
	 */
	private boolean bWasInPauseBeforeOutScreen = false;
	/**
	 * True while the exit or game-over dialog is open; it blocks the Back/Escape handler and the
	 * lifecycle pause and resume logic.
	 */
	private boolean bIsDialogActive = false;
	
	/**
	 * Whether the round was paused when the exit dialog opened; CANCEL resumes play only when this
	 * is false.
	 */
	private boolean bWasInPause = false;

	public GameScreen(ScreenManager screenManager)
	{
		// Depth 10 sets where this screen falls in the manager's depth order.
		super(screenManager, 10);
		
		GAMESTACK = new Stack();
	    screenManager.getGame().HUDSTAGE.addActor(GAMESTACK);
	    GAMESTACK.setFillParent(true);
	    GAMESTACK.setName("GAMESTACK");
		
	    // Call order sets draw order: background and top bar first, then stats, equation and
	    // answers; the exit, pause and game-over builders add nothing to the stack.
	    createGameHUD();
	    createExitHUD();
	    createPauseHUD();
	    createAnswerHUD();
	    createEquationHUD();
	    createStatsHUD();
	    createGameOverHUD();
	    
	    world = new GameWorld(this);
	}
	
	/**
	 * Removing a table that has no parent does nothing, so this works whichever overlays are
	 * showing.
	 */
	private void resetLayers()
	{
		exitLayer.remove();
		pauseLayer.remove();
		gameoverLayer.remove();
	}
	
	/**
	 * Clears the dialog and pause flags and shows 0 on all four answers before the world restarts
	 * its own state.
	 */
	private void OnReset()
	{
		bWasInPauseBeforeOutScreen = false;
		bIsDialogActive = false;
		bWasInPause = false;
		
		setAnswers(0,0,0,0);
		world.OnReset();
	}
	private void createGameOverHUD()
	{
		gameoverLayer = new Table();
		gameoverLayer.setName("gameoverLayer");
		
		Window window = new Window("", GameAssets.skin,"exit");
		gameoverLayer.add(window).size(430,400);
		
		Label msg1 = new Label("GAME OVER", GameAssets.skin, "comic-huge-violet");
		window.add(msg1).colspan(2).center();
		
		window.row();
		msg2 = new Label("", GameAssets.skin,"gameover-messages");
		window.add(msg2).colspan(2).padTop(16);
		window.row();
		msg3 = new Label("", GameAssets.skin,"gameover-messages");
		window.add(msg3).colspan(2).padTop(GameConstants.UNIT/6);
		window.row();
		
		TextButton btn_again = new TextButton("AGAIN",GameAssets.skin);
		window.add(btn_again).padRight(16).padTop(GameConstants.UNIT).size(192,GameConstants.UNIT);
		TextButton btn_menu = new TextButton("MENU",GameAssets.skin);
		window.add(btn_menu).padTop(GameConstants.UNIT).size(192,GameConstants.UNIT);
		
		btn_again.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				playButton();
				// OnGameOver left the world paused, so OnResume runs its full branch and
				// re-enables every button; the timer and round are reset afterwards.
				resetLayers();
				bIsDialogActive = false;
				OnResume();
				setTimerHUD(0);
				OnReset();
			}
		});
		btn_menu.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				playButton();
				resetLayers();
				screenManager.removeScreen(GameScreen.class);
				screenManager.addScreen(MenuScreen.class,true);
			}
		});
		
	}
	private void createExitHUD()
	{
		exitLayer = new Table();
		exitLayer.setName("exitLayer");
		
		Window window = new Window("", GameAssets.skin,"exit");
		exitLayer.add(window).size(430,256);
		
		Label passage = new Label("YOU SURE?",GameAssets.skin,"anu-medium-black");
		window.add(passage).colspan(2).center();
		window.row();
		
		TextButton btn_cancel = new TextButton("CANCEL",GameAssets.skin);
		window.add(btn_cancel).padRight(16).padTop(GameConstants.UNIT).size(192,GameConstants.UNIT);
		TextButton btn_ok = new TextButton("OK",GameAssets.skin);
		window.add(btn_ok).padTop(GameConstants.UNIT).size(192,GameConstants.UNIT);

		btn_cancel.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				playButton();
				// The top buttons always come back, but play resumes only if the round was running
				// when the dialog opened; otherwise it stays paused with the answers locked.
				exitLayer.remove();
				bIsDialogActive = false;
				enableTopButtons();
				if (!bWasInPause)
					OnResume();
			}
		});
		btn_ok.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				playButton();
				resetLayers();
				screenManager.removeScreen(GameScreen.class);
				screenManager.addScreen(MenuScreen.class,true);
			}
		});
		
	}
	
	private void createStatsHUD()
	{
		statsLayer = new Table();
		statsLayer.setName("statsLayer");
	    statsLayer.top();
	    GAMESTACK.add(statsLayer);
	    
	    llabel_right = new Label("Right",GameAssets.skin,"game-stats-right");
	    statsLayer.add(llabel_right).padTop(96).padLeft(GameConstants.UNIT);
	    llabel_questions = new Label(" Total ",GameAssets.skin,"game-stats-questions");
	    statsLayer.add(llabel_questions).padTop(96);
	    llabel_wrong = new Label("Wrong",GameAssets.skin,"game-stats-wrong");
	    statsLayer.add(llabel_wrong).padTop(96);
	    statsLayer.row();
	    
	    label_right = new Label("0",GameAssets.skin,"game-stats-right");
	    statsLayer.add(label_right).padLeft(GameConstants.UNIT);
	    label_questions = new Label("0",GameAssets.skin,"game-stats-questions");
	    statsLayer.add(label_questions);
	    label_wrong = new Label("0",GameAssets.skin,"game-stats-wrong");
	    statsLayer.add(label_wrong);
	    
	}
	private void createEquationHUD()
	{
		equationLayer = new Table();
		equationLayer.setName("equationLayer");
		equationLayer.center();
	    GAMESTACK.add(equationLayer);
	    
	    equationLabel = new Label("",GameAssets.skin,"equation");
	    // The power label gets 38.4 more bottom padding than the equation label, so it sits higher
	    // and to the right as an exponent.
	    equationLayer.add(equationLabel).padBottom(320).padLeft(96);
	    equationPowerLabel = new Label("",GameAssets.skin,"equation-power");
	    equationLayer.add(equationPowerLabel).padBottom(358.4f).padRight(GameConstants.UNIT);
	}
	
	/**
	 * Example: setEquation("5", true, 2) shows "5" with a raised "2"; with haspower false the
	 * exponent label is emptied so an old power does not linger.
	 */
	public void setEquation(String equation,boolean haspower,int epower)
	{
		equationLabel.setText(equation);
		if(haspower)
			equationPowerLabel.setText(""+epower);
		else
			equationPowerLabel.setText("");
		    
	}

	private void createPauseHUD()
	{
		pauseLayer = new Table();
		pauseLayer.setName("pauseLayer");
		pauseLayer.center();
		
		label_pause = new Label("PAUSE",GameAssets.skin,"comic-huge-violet");
		pauseLayer.add(label_pause).padBottom(160);
	}
	private void createAnswerHUD()
	{
		answerLayer = new Table();
		answerLayer.setName("answerLayer");
	    GAMESTACK.add(answerLayer);
	    
	    // The placeholder texts are replaced by setAnswers, which OnReset calls with zeros.
	    btn_A = new TextButton("AAA",GameAssets.skin,"answer-button");
	    answerLayer.add(btn_A).size(128,128).pad(16).padLeft(GameConstants.UNIT).padTop(256);
	    btn_B = new TextButton("BBB",GameAssets.skin,"answer-button");
	    answerLayer.add(btn_B).size(128,128).pad(16).padTop(256);
	    answerLayer.row();
	    btn_C = new TextButton("CCC",GameAssets.skin,"answer-button");
	    answerLayer.add(btn_C).size(128,128).pad(16).padLeft(GameConstants.UNIT);
	    btn_D = new TextButton("DDD",GameAssets.skin,"answer-button");
	    answerLayer.add(btn_D).size(128,128).pad(16);
	    
	    // The buttons report their slot, 1 for A through 4 for D; judging the answer is left to
	    // GameWorld.
	    btn_A.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) 
			{
				playButton();
				world.OnAnswer(1); 
			}
	    	
	    });
	    btn_B.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) 
			{
				playButton();
				world.OnAnswer(2); 
			}
	    	
	    });
	    btn_C.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) 
			{
				playButton();
				world.OnAnswer(3); 
			}
	    	
	    });
	    btn_D.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) 
			{
				playButton();
				world.OnAnswer(4); 
			}
	    	
	    });
	}
	private void createGameHUD()
	{
	    Image background = new Image(GameAssets.background);
	    Table backgroundTable = new Table();
	    GAMESTACK.add(backgroundTable);
	    // Left padding is 650 minus the HUD viewport width, e.g. 170 for a width of 480, and it
	    // turns negative when the viewport is wider than 650.
	    backgroundTable.add(background).size(650,800).padLeft(650f - screenManager.getGame().HUDVIEWPORTWIDTH);
	    
	    Table gameTopLeftLayer = new Table();
	    gameTopLeftLayer.setName("gameTopLeftLayer");
	    gameTopLeftLayer.top().left();
	    GAMESTACK.addActor(gameTopLeftLayer);
	    
		btn_menu = new ImageButton(GameAssets.skin, "menu");
		gameTopLeftLayer.add(btn_menu).size(GameConstants.UNIT).padLeft(GameConstants.UNIT);
		
		Table gameTopCenterLayer = new Table();
		gameTopCenterLayer.setName("gameTopCenterLayer");
		gameTopCenterLayer.top();
	    GAMESTACK.addActor(gameTopCenterLayer);
	    
		label_timer = new Label("0", GameAssets.skin, "game-timer");
		gameTopCenterLayer.add(label_timer);
		
		Table gameTopRightLayer = new Table();
		gameTopRightLayer.setName("gameTopRightLayer");
		gameTopRightLayer.top().right();
	    GAMESTACK.addActor(gameTopRightLayer);
	    
	    btn_pause = new ImageButton(GameAssets.skin, "pause");
	    gameTopRightLayer.add(btn_pause).size(GameConstants.UNIT).padRight(8);
		btn_sound = new ImageButton(GameAssets.skin, "sound");
		gameTopRightLayer.add(btn_sound).size(GameConstants.UNIT);
		
		if (screenManager.getGame().isMute())
			btn_sound.setChecked(true);
		else
			btn_sound.setChecked(false);
		
		btn_pause.addListener(new ClickListener()
	    {
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				playButton();
				// A toggle: OnPause checks the button and OnResume unchecks it, so its look
				// follows the world state.
				if (world.isPause())
					OnResume();
				else
					OnPause(true);
			}

	    });

	    btn_sound.addListener(new ClickListener()
	    {
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				playButton();
				// Flips the game's mute flag, while the button's own checked state toggles on the
				// click, keeping the two matched.
				screenManager.getGame().setMute(!screenManager.getGame().isMute());
			}

	    });
	    
	    btn_menu.addListener(new ClickListener()
	    {
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				if (!screenManager.getGame().isMute())
					GameAssets.window.play();
				
				GAMESTACK.addActor(exitLayer);
				// Read before OnPause, which would pause the world and make this always true.
				bWasInPause = world.isPause();
				OnPause(false);
				disableTopButtons();
				disableAnswerButton();
				bIsDialogActive = true;
			}

	    });
	    
	   
	}
	public Stage getGameStage()
	{
		return screenManager.getGame().HUDSTAGE;
	}
	
	public GameWorld getWorld()
	{
		return world;
	}
	
	/**
	 * Pauses without the PAUSE label, locks all buttons and shows the dialog with the two given
	 * lines, so only AGAIN or MENU can act.
	 */
	public void OnGameOver(String msg2,String msg3)
	{
		if (!screenManager.getGame().isMute())
			GameAssets.gameover.play();
		
		bIsDialogActive = true;
		OnPause(false);
		disableTopButtons();
		disableAnswerButton();
		this.msg2.setText(msg2);
		this.msg3.setText(msg3);
		GAMESTACK.addActor(gameoverLayer);
		
	}
	
	private void playButton()
	{
		if (!screenManager.getGame().isMute())
			GameAssets.button.play();
		
	}

	@Override
	public void render(float delta)
	{
		Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// world.update is called every frame, paused or not.
		world.update(delta);
		
		// A press counts once. Like the menu button, this path records bWasInPause and sets
		// bIsDialogActive, so CANCEL restores the state the dialog found.
		if (!bIsDialogActive && (Gdx.input.isKeyJustPressed(Keys.BACK) 
		|| Gdx.input.isKeyJustPressed(Keys.ESCAPE)))
		{
			GAMESTACK.addActor(exitLayer);
			if (!screenManager.getGame().isMute())
				GameAssets.window.play();
			bWasInPause = world.isPause();
			OnPause(false);
			disableTopButtons();
			bIsDialogActive = true;
		}
	}
	
	@Override
	public void resize(int width, int height)
	{
		super.resize(width, height);
	}
	
	/**
	 * For a world that is already paused, this only re-locks the answers; showmsg false keeps the
	 * PAUSE label hidden under dialogs.
	 */
	private void OnPause(boolean showmsg)
	{
		
		if (!world.isPause())
		{
			if (showmsg)
				GAMESTACK.addActor(pauseLayer);
			world.OnPause();
			if (!btn_pause.isChecked())
				btn_pause.setChecked(true);
			
		}
		disableAnswerButton();
	}
	
	/**
	 * Does nothing unless paused; otherwise it undoes OnPause, re-enables all buttons and clears
	 * the dialog flag.
	 */
	private void OnResume()
	{
		if (world.isPause())
		{
			pauseLayer.remove();
			world.OnResume();
			enableTopButtons();
			enableAnswerButton();
			bIsDialogActive = false;
			if(btn_pause.isChecked())
				btn_pause.setChecked(false);
		}
	}
	
	public void setTimerHUD(int x)
	{
		label_timer.setText(""+x);
	}
	public void setTimerHUDVisible(boolean visible)
	{
		label_timer.setVisible(visible);
	}
	
	public void setAnswers(int a,int b,int c,int d)
	{
		btn_A.setText(""+a);
		btn_B.setText(""+b);
		btn_C.setText(""+c);
		btn_D.setText(""+d);
	}
	
	
	public void setGameStats(int right,int wrong,int questions)
	{
		label_right.setText(""+right);
		label_wrong.setText(""+wrong);
		label_questions.setText(""+questions);
	}
	
	/**
	 * Each flag shows or hides both the caption and the value of one statistic.
	 */
	public void setGameStatsVisible(boolean right,boolean wrong,boolean questions)
	{
		label_right.setVisible(right);
		llabel_right.setVisible(right);
		label_wrong.setVisible(wrong);
		llabel_wrong.setVisible(wrong);
		label_questions.setVisible(questions);
		llabel_questions.setVisible(questions);
	}

	private void enableAnswerButton()
	{
		btn_A.setTouchable(Touchable.enabled);
		btn_B.setTouchable(Touchable.enabled);
		btn_C.setTouchable(Touchable.enabled);
		btn_D.setTouchable(Touchable.enabled);
	}
	private void disableAnswerButton()
	{
		btn_A.setTouchable(Touchable.disabled);
		btn_B.setTouchable(Touchable.disabled);
		btn_C.setTouchable(Touchable.disabled);
		btn_D.setTouchable(Touchable.disabled);
	}
	
	private void enableTopButtons()
	{
		btn_menu.setTouchable(Touchable.enabled);
		btn_pause.setTouchable(Touchable.enabled);
		btn_sound.setTouchable(Touchable.enabled);
	}
	private void disableTopButtons()
	{
		btn_menu.setTouchable(Touchable.disabled);
		btn_pause.setTouchable(Touchable.disabled);
		btn_sound.setTouchable(Touchable.disabled);
	}
	
	/**
	 * When the app leaves the foreground with no dialog open, this records whether play was
	 * already paused and, if it was not, pauses it with the PAUSE label.
	 */
	@Override
	public void pause()
	{
		super.pause();
		
		if (!bIsDialogActive)
		{
			bWasInPauseBeforeOutScreen = world.isPause();
			if (!world.isPause())
			{
				OnPause(true);
				disableAnswerButton();
			}
		}
	}
	
	
	/**
	 * Resumes only when the round was running before the app left, so a manual pause or an open
	 * dialog is kept.
	 */
	@Override
	public void resume()
	{
		super.resume();
		
		if (!bIsDialogActive)
		{
			if (!bWasInPauseBeforeOutScreen)
			{
				OnResume();
			}
		}
	}

	/**
	 * hide detaches GAMESTACK, so it is reattached here; each show starts a fresh round with all
	 * buttons touchable and the pause button unchecked.
	 */
	@Override
	public void show()
	{
		super.show();
		screenManager.getGame().HUDSTAGE.addActor(GAMESTACK);
		
		if (btn_sound != null && screenManager.getGame().isMute())
			btn_sound.setChecked(true);
		else
			btn_sound.setChecked(false);
		if (btn_pause!=null)
		{
			btn_pause.setChecked(false);
		}
		OnReset();
		enableTopButtons();
		enableAnswerButton();
	}

	@Override
	public void hide()
	{
		// Detaches the overlays and the stack without destroying them, so show can attach them
		// again.
		super.hide();
		exitLayer.remove();
		pauseLayer.remove();
		GAMESTACK.remove();
	}

	@Override
	public void dispose()
	{
		super.dispose();
		// Clears all tasks on the shared Timer instance before the world is disposed.
		Timer.instance().start();
		Timer.instance().clear();
		world.dispose();
		
		// Each table is emptied, detached and nulled; the null checks skip any table that was
		// already released.
		if (pauseLayer != null)
		{
			pauseLayer.clear();
			pauseLayer.remove();
			pauseLayer = null;
		}
		if (answerLayer != null)
		{
			answerLayer.clear();
			answerLayer.remove();
			answerLayer = null;
		}
		if (equationLayer != null)
		{
			equationLayer.clear();
			equationLayer.remove();
			equationLayer = null;
		}
		if (statsLayer != null)
		{
			statsLayer.clear();
			statsLayer.remove();
			statsLayer = null;
		}
		if (gameoverLayer != null)
		{
			gameoverLayer.clear();
			gameoverLayer.remove();
			gameoverLayer = null;
		}
		if (exitLayer != null)
		{
			exitLayer.clear();
			exitLayer.remove();
			exitLayer = null;
		}
		if (answerLayer != null)
		{
			answerLayer.clear();
			answerLayer.remove();
			answerLayer = null;
		}
		if (GAMESTACK != null)
		{
			GAMESTACK.clear();
			GAMESTACK.remove();
			GAMESTACK = null;
		}
		
	}
}
