/*
 * Lets the player choose which kinds of question are turned on, then returns to the menu. It
 * builds a scene2d stack on the shared HUD stage holding a background, a sound toggle in the top
 * right and a column of checkable buttons. The buttons only hold their state while this screen
 * exists. setupDifficulty copies that state into the game object when the Ok button, Back or
 * Escape leaves the screen. show attaches the stack to the HUD stage and hide detaches it, so its
 * widgets are only on the stage while this screen is showing.
 */
package com.zenveza.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zenveza.game.GameObject;
import com.zenveza.globals.GameConstants;
import com.zenveza.helpers.GameAssets;

/**
 * Screen for game difficulty options
 *
 */
public class DifficultyScreen extends BaseScreen {
    /**
     * diffLayer holds the title and buttons, and DIFFSTACK is the root actor placed on the HUD
     * stage; dispose clears both and sets them to null.
     */
    private Table diffLayer = null;
    private Stack DIFFSTACK = null;
    private TextButton btn_mul = null;
    private TextButton btn_power = null;
    private TextButton btn_negative = null;
    private TextButton btn_terms3 = null;
    private ImageButton btn_sound = null;
    private GameObject go = null;

    /**
     * Depth 3 goes to BaseScreen, whose setDepth calls screenManager.updateScreens; the stack is
     * put on the HUD stage here and again in show.
     */
    public DifficultyScreen(ScreenManager screenManager) {
        super(screenManager, 3);
        go = screenManager.getGame().getGameObject(); 
        DIFFSTACK = new Stack();
        screenManager.getGame().HUDSTAGE.addActor(DIFFSTACK);
        DIFFSTACK.setFillParent(true);
        DIFFSTACK.setName("DIFFSTACK");
        createHUD();
    }

    private void createHUD() {
        Image background = new Image(GameAssets.background);
        Table t = new Table();
        DIFFSTACK.add(t);
        // The left pad is the amount by which the 650-wide background exceeds the viewport width;
        // for example, a viewport 480 wide gives a pad of 170.
        t.add(background).size(650, 800).padLeft(650-screenManager.getGame().HUDVIEWPORTWIDTH); // add background

        Table gameTopRightLayer = new Table();
        gameTopRightLayer.setName("gameTopRightLayer");
        gameTopRightLayer.top().right();
        DIFFSTACK.addActor(gameTopRightLayer);

        btn_sound = new ImageButton(GameAssets.skin, "sound");
        gameTopRightLayer.add(btn_sound).size(GameConstants.UNIT, GameConstants.UNIT);

        diffLayer = new Table();
        diffLayer.setName("diffLayer");
        DIFFSTACK.addActor(diffLayer);
        // title
        Label title1 = new  Label("DIFFICULTY", GameAssets.skin, "difficulty-title");
        diffLayer.add(title1).padTop(32f).padLeft(50f);
        diffLayer.row();

        // ADDITION
        TextButton btn_add = new TextButton("+ and -", GameAssets.skin, "default-with-checked");
        // Addition is checked and disabled, so it cannot be turned off; it has no listener and
        // setupDifficulty never reads it.
        diffLayer.row().padTop(32f);
        diffLayer.add(btn_add).size(192, GameConstants.UNIT).colspan(1);
        btn_add.setChecked(true);
        btn_add.setDisabled(true);

        // MULTIPLICATION
        btn_mul = new TextButton("X and /", GameAssets.skin, "default-with-checked");
        diffLayer.row().padTop(22.4f);
        diffLayer.add(btn_mul).size(192, GameConstants.UNIT).colspan(1);

        // POWER
        btn_power = new TextButton("EXPONENTIATION", GameAssets.skin, "default-with-checked");
        diffLayer.row().padTop(22.4f);
        diffLayer.add(btn_power).size(320, GameConstants.UNIT).colspan(1);

        // NEGATIVE NUMBER
        btn_negative = new TextButton("NEGATIVE", GameAssets.skin, "default-with-checked");
        diffLayer.row().padTop(22.4f);
        diffLayer.add(btn_negative).size(192, GameConstants.UNIT).colspan(1);

        // THREE TERMS
        btn_terms3 = new TextButton("3 TERMS", GameAssets.skin, "default-with-checked");
        diffLayer.row().padTop(22.4f);
        diffLayer.add(btn_terms3).size(192, GameConstants.UNIT).colspan(1);


        // BACK BUTTON
        TextButton btn_menu = new TextButton("Ok", GameAssets.skin);
        diffLayer.row().padTop(GameConstants.UNIT);
        diffLayer.add(btn_menu).size(192, GameConstants.UNIT);

        // These listeners only play a sound, because the button flips its own checked state;
        // nothing reaches the game object until setupDifficulty runs.
        btn_mul.addListener(new ClickListener() {
            public void clicked (InputEvent event, float x, float y) {
                playButton();
            }
        });
        btn_power.addListener(new ClickListener() {
            public void clicked (InputEvent event, float x, float y) {
                playButton();
            }
        });
        btn_negative.addListener(new ClickListener() {
            public void clicked (InputEvent event, float x, float y) {
                playButton();
            }
        });
        btn_terms3.addListener(new ClickListener() {
            public void clicked (InputEvent event, float x, float y) {
                playButton();
            }
        });

        // The choices are saved before this screen is removed and the menu is added; Back and
        // Escape in render follow the same three steps.
        btn_menu.addListener(new ClickListener() {
            public void clicked (InputEvent event, float x, float y) {
                playButton();
                setupDifficulty();
                screenManager.removeScreen(DifficultyScreen.class);
                screenManager.addScreen(MenuScreen.class, true);
            }
        });
        btn_sound.addListener(new ClickListener() {
            public void clicked (InputEvent event, float x, float y) {
                playButton();
                // Toggles the game's mute flag; show later syncs the button's checked look from
                // isMute again.
                screenManager.getGame().setMute(!screenManager.getGame().isMute());
            }
        });
    }

    /**
     * Every flag is written on each exit, true or false, so unchecking a button clears a flag that
     * an earlier visit set.
     */
    private void setupDifficulty() {
        // mul
        if (btn_mul.isChecked()) {
            go.setMul(true);
        } else {
            go.setMul(false);
        }

        // power
        if (btn_power.isChecked()) {
            go.setPower(true);
        } else {
            go.setPower(false);
        }

        // negative
        if (btn_negative.isChecked()) {
            go.setNegative(true);
        } else {
            go.setNegative(false);
        }

        // terms3
        if (btn_terms3.isChecked()) {
            go.setTerms3(true);
        } else {
            go.setTerms3(false);
        }
    }

    private void playButton() {
        // The click sound plays only while the game is not muted.
        if (!screenManager.getGame().isMute()) { GameAssets.button.play();}
    }

    @Override
    public void render(float delta) {
        // Clears the frame to black; this method draws nothing else itself.
        Gdx.gl.glClearColor(0, 0, 0, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // A press counts once, so the menu that takes over does not see it as well; Escape gives
        // the same exit on desktop.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK) || Gdx.input.isKeyJustPressed(Input.Keys.ESCAPE)) {
            setupDifficulty();
            screenManager.removeScreen(DifficultyScreen.class);
            screenManager.addScreen(MenuScreen.class, true);
        }
    }

    @Override
    public void show() {
        super.show();
        // addActor first detaches an actor from any parent it has, so adding the stack again after
        // the constructor does not leave it on the stage twice.
        screenManager.getGame().HUDSTAGE.addActor(DIFFSTACK); 
        // Matches the sound button to the current mute flag, since the flag may have changed on
        // another screen.
        if (btn_sound != null && screenManager.getGame().isMute()) {
            btn_sound.setChecked(true);
        } else {
            btn_sound.setChecked(false);
        }
    }
    
    @Override
    public void hide() {
        super.hide();
        // Taking the stack off the HUD stage stops its buttons from drawing and from taking input
        // while another screen is shown.
        DIFFSTACK.remove();
    }

    @Override
    public void dispose() {
        super.dispose();
        // After this runs, DIFFSTACK and diffLayer are null, so the instance is not meant to be
        // shown or hidden again.
        if (diffLayer != null) {
            diffLayer.clear();
            diffLayer.remove();
            diffLayer = null;
        }
        if (DIFFSTACK != null) {
            DIFFSTACK.clear();
            DIFFSTACK.remove();
            DIFFSTACK = null;
        }
    }
}
