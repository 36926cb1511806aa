/*
 * Plays the real desktop game from start to finish, with one job for each test. Taps go through
 * the game's own input processor, checks read the HUD stage's labels, and saved figures are read
 * from the preferences file under a temporary home directory. The launcher runs on one
 * single-thread executor, and reads and taps on the running game go through on, which posts them
 * to the render thread and waits. The tests depend on their order: each starts on the screen the
 * previous one left, and the stats read late on are checked again after a restart.
 */
package com.zenveza;

import static com.zenveza.equations.MathEquationsTest.evaluate;
import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationLogger;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Graphics;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.zenveza.game.GameObject;
import com.zenveza.game.GameWorld;
import com.zenveza.game.MathNotebookGame;
import com.zenveza.game.desktop.DesktopLauncher;
import com.zenveza.helpers.GameAssets;
import com.zenveza.screens.GameScreen;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWKeyCallback;
import org.lwjgl.glfw.GLFWWindowIconifyCallback;

/**
 * Plays the game as started by the launcher, one job a test, in order, on one running game that
 * the last test restarts.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class GameJobsTest {
	/**
	 * JUnit makes this a fresh directory for the class; it becomes user.home, so the game's
	 * preferences file starts empty and can be read back by saved.
	 */
	@TempDir
	static Path home;
	/**
	 * Because the launcher blocks until the game quits, a second launch queued here starts only
	 * after the earlier run has ended.
	 */
	static final ExecutorService player = Executors.newSingleThreadExecutor();
	/**
	 * The run completes when the game loop ends, and the exit checks wait on it with a timeout.
	 */
	static Future<?> running;
	/**
	 * Stats labels read by the stats test, kept so the restart test can compare them with the
	 * labels after a relaunch.
	 */
	static List<String> stats;

	@Test
	@Order(1)
	void startShowsTheLoadingBarThenTheMenu() throws Exception {
		// Set before the first launch, so the preferences file is written under the temporary
		// directory.
		System.setProperty("user.home", home.toString());
		launch();
		until(() -> shows("menubuttonsLayer"));
		// By the time the menu buttons show, the loading bar has left the stage.
		assertFalse(on(() -> shows("bar")));
	}

	@Test
	@Order(2)
	void timedRoundCountsDownScoresAndSavesItsFigures() throws Exception {
		press("TIMED PLAY");
		// The clock starts at 90, and waiting for 89 shows that it counts down on its own before
		// any answer is given.
		assertEquals(List.of("90"), texts("gameTopCenterLayer"));
		until(() -> labels("gameTopCenterLayer").equals(List.of("89")));
		answer(true);
		answer(true);
		answer(false);
		// Labels come in the order they were added: the three headings, then right, total and
		// wrong, so 2 right and 1 wrong read 2, 3, 1.
		assertEquals(List.of("Right", " Total ", "Wrong", "2", "3", "1"), texts("statsLayer"));
		// Moving the start back 89 seconds takes the clock from 89 to 0, which ends the round.
		passSeconds(89);
		until(() -> shows("gameoverLayer"));
		// The first label of the layer is skipped; the next three are the title, the verdict for 2
		// right and 1 wrong, and the retry line.
		assertEquals(List.of("GAME OVER", "Not bad.", "Do it again!"), texts("gameoverLayer").subList(1, 4));
		assertEquals("0", texts("gameTopCenterLayer").get(0));
		Properties saved = saved();
		// The saved keys hold the ended round's figures: 2 right, 1 wrong, 3 total.
		assertEquals(List.of("2", "1", "3"), List.of(saved.getProperty("timed_last_right"),
				saved.getProperty("timed_last_wrong"), saved.getProperty("timed_last_total")));
	}

	@Test
	@Order(3)
	void timedVerdictsFollowRightAndWrong() throws Exception {
		// Each pair gives right answers and then wrong answers for one round, and is matched with
		// the verdict at the same index; the trailing space in the second verdict is part of the
		// label.
		int[][] rounds = {{1, 0}, {0, 1}, {1, 1}};
		String[] verdicts = {"Perfect!", "Failed! ", "Please, do it again!"};
		for (int i = 0; i < rounds.length; i++) {
			press("AGAIN");
			// AGAIN resets the counters; indices 3 to 5 are the right, total and wrong values that
			// follow the three headings.
			assertEquals(List.of("0", "0", "0"), texts("statsLayer").subList(3, 6));
			assertFalse(on(() -> shows("gameoverLayer")));
			for (int r = 0; r < rounds[i][0]; r++) answer(true);
			for (int w = 0; w < rounds[i][1]; w++) answer(false);
			// A full 90 seconds ends the new round, whatever the clock showed.
			passSeconds(90);
			until(() -> shows("gameoverLayer"));
			assertEquals(verdicts[i], texts("gameoverLayer").get(2));
		}
	}

	@Test
	@Order(4)
	void suddenDeathEndsAtTheFirstWrongAnswer() throws Exception {
		press("MENU");
		press("SUDDEN DEATH");
		// Sudden death shows only a total, starting at 0.
		assertEquals(List.of(" Total ", "0"), texts("statsLayer"));
		answer(true);
		answer(true);
		passSeconds(5);
		// In this mode the clock shows elapsed time, so moving the start back 5 seconds makes it
		// read 5, the figure later saved as death_last_time.
		until(() -> labels("gameTopCenterLayer").equals(List.of("5")));
		assertFalse(on(() -> shows("gameoverLayer")));
		// A single wrong answer brings up the game-over layer.
		answer(false);
		assertTrue(on(() -> shows("gameoverLayer")));
		assertEquals("Not bad.", texts("gameoverLayer").get(2));
		// Escape on the game-over view must not open the exit dialog.
		escape();
		assertFalse(on(() -> shows("exitLayer")));
		// An answer tapped after the end is expected to leave the total at 3, the same figure that
		// was saved for the round.
		on(() -> click(find("answerLayer", TextButton.class).get(0)));
		assertEquals(List.of(" Total ", "3"), texts("statsLayer"));
		Properties saved = saved();
		assertEquals("3", saved.getProperty("death_last_total"));
		assertEquals("5", saved.getProperty("death_last_time"));
	}

	@Test
	@Order(5)
	void freePlayHasNoTimerAndNoEnd() throws Exception {
		press("MENU");
		press("FREE PLAY");
		// Free play shows no clock label at all.
		assertEquals(List.of(), texts("gameTopCenterLayer"));
		answer(true);
		answer(false);
		// Even 1000 seconds on the clock and a few extra frames bring no game over.
		passSeconds(1000);
		frames(3);
		assertFalse(on(() -> shows("gameoverLayer")));
		assertEquals(List.of("1", "2", "1"), texts("statsLayer").subList(3, 6));
	}

	@Test
	@Order(6)
	void pauseDialogsAndMinimisingHoldTheRound() throws Exception {
		// Leaves the free round from the previous test through the top-left icon and its OK.
		leaveRound();
		press("TIMED PLAY");
		// The first top-right icon in a round pauses it.
		tapIcon("gameTopRightLayer", 0);
		assertTrue(on(() -> shows("pauseLayer")));
		String clock = texts("gameTopCenterLayer").get(0);
		// More than a second of real time must leave the paused clock unchanged, and an answer
		// tapped while paused is not counted; index 4 is the total.
		Thread.sleep(1200);
		answer(true);
		assertEquals(List.of(clock), texts("gameTopCenterLayer"));
		assertEquals("0", texts("statsLayer").get(4));

		// Cancelling an exit dialog opened during a pause returns to the pause dialog, and the
		// round stays held.
		escape();
		assertTrue(on(() -> shows("exitLayer")));
		press("CANCEL");
		assertTrue(on(() -> shows("pauseLayer")));
		answer(true);
		assertEquals("0", texts("statsLayer").get(4));

		// A second tap on the pause icon resumes play, so cancelling the exit dialog asked for
		// next goes straight back to a running round.
		tapIcon("gameTopRightLayer", 0);
		tapIcon("gameTopLeftLayer", 0);
		assertTrue(on(() -> shows("exitLayer")));
		press("CANCEL");
		assertFalse(on(() -> shows("pauseLayer")));
		answer(true);
		assertEquals("1", texts("statsLayer").get(4));

		// Minimising pauses the round and restoring it resumes play; each change shows on a later
		// frame, which is why the test waits for it.
		minimise(true);
		until(() -> shows("pauseLayer"));
		minimise(false);
		until(() -> !shows("pauseLayer"));
		answer(true);
		assertEquals("2", texts("statsLayer").get(4));

		// Escape and then OK leave the round for the menu.
		escape();
		press("OK");
		assertTrue(on(() -> shows("menubuttonsLayer")));
	}

	@Test
	@Order(7)
	void difficultyOptionsShapeTheNextRound() throws Exception {
		press("DIFFICULTY");
		press("EXPONENTIATION");
		press("NEGATIVE");
		press("Ok");
		// The same options object is checked again after each later visit to the dialog, so its
		// flags show each visit's effect directly.
		GameObject options = on(() -> game().getGameObject());
		// Flag order is mul, power, negative, three terms: the two presses turned on powers and
		// negatives only.
		assertEquals(List.of(false, true, true, false),
				List.of(options.isMul(), options.isPower(), options.isNegative(), options.isTerms3()));
		List<List<String>> shown = play(40);
		// Each shown entry is the equation text followed by the exponent label, which is empty
		// when the equation has no power.
		assertTrue(shown.stream().anyMatch(e -> !e.get(1).isEmpty()));
		assertTrue(shown.stream().anyMatch(e -> e.get(0).startsWith("-")));

		leaveRound();
		press("DIFFICULTY");
		press("X and /");
		press("3 TERMS");
		// Escape closes the dialog with the new choices kept: multiplication and three terms on,
		// and the powers and negatives chosen before now off.
		escape();
		assertEquals(List.of(true, false, false, true),
				List.of(options.isMul(), options.isPower(), options.isNegative(), options.isTerms3()));
		shown = play(40);
		assertTrue(shown.stream().allMatch(e -> e.get(1).isEmpty() && !e.get(0).startsWith("-")));
		assertTrue(shown.stream().anyMatch(e -> e.get(0).matches(".*[*/].*")));
		// This pattern needs two operators, each after a digit or a closing bracket, so a leading
		// minus sign does not make an equation count as three terms.
		assertTrue(shown.stream().anyMatch(e -> e.get(0).matches(".*[\\d)][-+*/].*[\\d)][-+*/].*")));

		leaveRound();
		press("DIFFICULTY");
		press("Ok");
		// Confirming the dialog without pressing anything leaves both flags from the previous
		// visit off.
		assertFalse(options.isMul() || options.isTerms3());
	}

	@Test
	@Order(8)
	void soundButtonMutesEverySound() throws Exception {
		List<String> played = Collections.synchronizedList(new ArrayList<>());
		on(() -> {
			GameAssets.button = counting("button", played);
			GameAssets.right = counting("right", played);
			GameAssets.wrong = counting("wrong", played);
			GameAssets.gameover = counting("gameover", played);
			// The assignment's value is returned only because on needs a result; all five sound
			// fields now record each play by name.
			return GameAssets.window = counting("window", played);
		});
		press("SUDDEN DEATH");
		answer(true);
		// Pressing a mode plays a button sound, and tapping an answer plays a button sound and
		// then the right-answer sound.
		assertEquals(List.of("button", "button", "right"), played);
		// The second top-right icon in a round turns sound off.
		tapIcon("gameTopRightLayer", 1);
		played.clear();
		answer(true);
		answer(false);
		press("MENU");
		// The mute carries over to the menu, where the first top-right icon shows as checked.
		assertTrue(on(() -> find("gameTopRightLayer", ImageButton.class).get(0).isChecked()));
		press("EXIT");
		press("CANCEL");
		// While muted, the answers, the game over, the menu and the exit dialog play nothing.
		assertEquals(List.of(), played);

		tapIcon("gameTopRightLayer", 0);
		press("EXIT");
		press("CANCEL");
		// After unmuting, opening the exit dialog plays the window sound and cancelling it plays a
		// button sound.
		assertEquals(List.of("window", "button"), played);
	}

	@Test
	@Order(9)
	void menuAsksForAnInterstitialOnACoinToss() throws Exception {
		List<String> tags = Collections.synchronizedList(new ArrayList<>());
		on(() -> {
			// The desktop resolver logs each ad request under the tag Interstitial, so counting
			// that tag counts the requests.
			Gdx.app.setApplicationLogger(new Lwjgl3ApplicationLogger() {
				@Override
				public void log(String tag, String message) {
					tags.add(tag);
				}
			});
			return null;
		});
		for (int i = 0; i < 24; i++) {
			press("STATS");
			press("MENU");
		}
		long asked = tags.stream().filter("Interstitial"::equals).count();
		// The check fails only if none of the 24 returns to the menu asked, or all of them did.
		assertTrue(asked > 0 && asked < 24, asked + " of 24");
	}

	@Test
	@Order(10)
	void statsShowTheSavedFigures() throws Exception {
		press("STATS");
		stats = texts("statsLayer");
		// The two Last headings split the labels: timed figures sit around the first and
		// sudden-death figures around the second.
		int timed = stats.indexOf("Last"), death = stats.lastIndexOf("Last");
		// Timed rounds went 2/1, 1/0, 0/1 and 1/1 right/wrong; averaging each new figure with the
		// stored mean gives right 2, 1.5, 0.75, 0.875 and total 3, 2, 1.5, 1.75, shown as 0.9 and
		// 1.8.
		assertEquals(List.of("0.9", "0.9", "1.8"), stats.subList(timed - 3, timed));
		// The last figures come from the final timed round, 1 right, 1 wrong, 2 total; the round
		// left through the exit dialog saved nothing.
		assertEquals(List.of("1", "1", "2"), stats.subList(timed + 1, timed + 4));
		// Both sudden-death rounds had a total of 3 and lasted 5 and about 0 seconds, so the mean
		// time is (5 + 0) / 2 = 2.5; time comes before total in this row.
		assertEquals(List.of("2.5", "3"), stats.subList(death - 2, death));
		assertEquals(List.of("0", "3"), stats.subList(death + 1, death + 3));
		escape();
		assertTrue(on(() -> shows("menubuttonsLayer")));
		// Escape from the stats screen returns to the menu without opening the exit dialog.
		assertFalse(on(() -> shows("exitLayer")));
	}

	@Test
	@Order(11)
	void exitAsksThenQuits() throws Exception {
		press("EXIT");
		press("CANCEL");
		assertFalse(on(() -> shows("exitLayer")));
		// On the menu, escape opens the same exit dialog that the EXIT button does.
		escape();
		assertTrue(on(() -> shows("exitLayer")));
		press("OK");
		running.get(10, TimeUnit.SECONDS);
	}

	@Test
	@Order(12)
	void statsOutliveARestartAndEscapeQuitsTheLoadingScreen() throws Exception {
		launch();
		until(() -> shows("menubuttonsLayer"));
		press("STATS");
		// The figures read before the quit come back unchanged in a new run.
		assertEquals(stats, texts("statsLayer"));
		press("MENU");
		press("EXIT");
		press("OK");
		running.get(10, TimeUnit.SECONDS);

		GameAssets.prefs = null; // as in a new process
		launch();
		// Only a press is sent, while the loading screen shows; the run completing proves that
		// escape quit the game from there.
		on(() -> key(GLFW.GLFW_PRESS));
		running.get(10, TimeUnit.SECONDS);
	}

	/** Starts the game as the launcher does, and waits until its loading screen shows. */
	static void launch() throws Exception {
		// The old Gdx.app is kept so the wait ends only once the new run has set its own.
		Object before = Gdx.app;
		running = player.submit(() -> DesktopLauncher.main(new String[0]));
		long end = System.currentTimeMillis() + 20000;
		// After 20 seconds it stops waiting, and the check that follows then fails by timing out.
		while (Gdx.app == before && System.currentTimeMillis() < end)
			Thread.sleep(10);
		until(() -> shows("bar"));
	}

	/**
	 * Runs the call on the render thread between frames and returns its result, or throws its
	 * failure wrapped in an ExecutionException; gives up after 20 seconds.
	 */
	static <T> T on(Callable<T> call) throws Exception {
		CompletableFuture<T> done = new CompletableFuture<>();
		Gdx.app.postRunnable(() -> {
			try {
				done.complete(call.call());
			} catch (Throwable t) {
				// Catching Throwable means assertion errors raised inside the call also reach the
				// test, instead of being lost on the render thread.
				done.completeExceptionally(t);
			}
		});
		return done.get(20, TimeUnit.SECONDS);
	}

	static void until(Callable<Boolean> check) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		// Each check is one round trip to the render thread, so checks come about once a frame
		// until the 20 seconds run out.
		while (!on(check))
			assertTrue(System.currentTimeMillis() < end, "timed out");
	}

	static void frames(int count) throws Exception {
		// Each empty call waits for the render loop to run posted work once, which gives the
		// screens roughly one frame.
		for (int i = 0; i < count; i++)
			on(() -> null);
	}

	static MathNotebookGame game() {
		return (MathNotebookGame) Gdx.app.getApplicationListener();
	}

	static Stage stage() {
		return game().HUDSTAGE;
	}

	static boolean shows(String name) {
		// A layer counts as shown while an actor with that name is anywhere on the HUD stage.
		return stage().getRoot().findActor(name) != null;
	}

	static <T extends Actor> List<T> find(String name, Class<T> type) {
		List<T> found = new ArrayList<>();
		// The named actor itself counts if it matches, followed by all matching descendants depth
		// first; an unknown name gives an empty list, because isInstance and instanceof are false
		// for null.
		collect(stage().getRoot().findActor(name), type, found);
		return found;
	}

	static <T extends Actor> void collect(Actor actor, Class<T> type, List<T> found) {
		if (type.isInstance(actor))
			found.add(type.cast(actor));
		if (actor instanceof Group)
			for (Actor child : ((Group) actor).getChildren())
				collect(child, type, found);
	}

	/** The texts of the visible labels under the named actor, in the order they were added. */
	static List<String> labels(String name) {
		List<String> texts = new ArrayList<>();
		for (Label label : find(name, Label.class))
			if (label.isVisible())
				texts.add(label.getText().toString());
		return texts;
	}

	static List<String> texts(String name) throws Exception {
		// Read on the render thread, so the stage is never read while it is being drawn.
		return on(() -> labels(name));
	}

	/** Touches the middle of the actor through the game's input processor. */
	static Object click(Actor actor) {
		// The actor's centre is turned into stage and then screen coordinates, whose y axis points
		// down, as touch events expect.
		Vector2 at = stage().stageToScreenCoordinates(
				actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
		game().INPUTPROCESSOR.touchDown((int) at.x, (int) at.y, 0, Input.Buttons.LEFT);
		// Pointer 0 goes down and up at the same spot, which makes a click; the touch-up result is
		// returned only to give on a value.
		return game().INPUTPROCESSOR.touchUp((int) at.x, (int) at.y, 0, Input.Buttons.LEFT);
	}

	static void press(String text) throws Exception {
		on(() -> {
			List<TextButton> buttons = new ArrayList<>();
			collect(stage().getRoot(), TextButton.class, buttons);
			// Searches the whole stage depth first and clicks the first button whose text matches
			// exactly; if none matches, get throws and the test fails.
			return click(buttons.stream().filter(button -> button.getText().toString().equals(text)).findFirst().get());
		});
	}

	static void tapIcon(String layer, int index) throws Exception {
		// Icons have no text, so they are picked by their position among the layer's image
		// buttons.
		on(() -> click(find(layer, ImageButton.class).get(index)));
	}

	/** Works out the shown equation and taps the right answer, or a wrong one. */
	static void answer(boolean right) throws Exception {
		// Reading the equation and tapping happen in one posted call, so both see the same
		// equation.
		on(() -> {
			List<String> equation = labels("equationLayer");
			// The first label is the expression and the second the exponent, empty when there is
			// none; for example, 3 with exponent 2 gives 9.
			int value = evaluate(equation.get(0));
			if (!equation.get(1).isEmpty())
				value = (int) Math.pow(value, Integer.parseInt(equation.get(1)));
			for (TextButton button : find("answerLayer", TextButton.class))
				if (button.getText().toString().equals("" + value) == right)
					return click(button);
			return fail("no such answer");
		});
	}

	/** Plays a free round of answers and returns the equations shown (text and exponent). */
	static List<List<String>> play(int count) throws Exception {
		// Starts a free round from the menu; each entry is read before its answer, so the list
		// holds the equation that each answer was for.
		press("FREE PLAY");
		List<List<String>> shown = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			shown.add(texts("equationLayer"));
			answer(true);
		}
		// Index 3 is the right count, which must equal the number of answers given.
		assertEquals("" + count, texts("statsLayer").get(3));
		return shown;
	}

	static void leaveRound() throws Exception {
		// The first top-left icon in a round opens the exit dialog, and OK takes the game back to
		// the menu.
		tapIcon("gameTopLeftLayer", 0);
		press("OK");
	}

	static void escape() throws Exception {
		on(() -> {
			// Press and release go in one posted call, and then two frames pass so the screens
			// react before the test looks.
			key(GLFW.GLFW_PRESS);
			return key(GLFW.GLFW_RELEASE);
		});
		frames(2);
	}

	static Object key(int action) throws Exception {
		// Calls the GLFW key callback held in a private field of the input object, so escape
		// arrives as if typed; scancode and modifiers are 0, and callers run it on the render
		// thread.
		long window = ((Lwjgl3Graphics) Gdx.graphics).getWindow().getWindowHandle();
		((GLFWKeyCallback) field(Gdx.input, "keyCallback")).invoke(window, GLFW.GLFW_KEY_ESCAPE, 0, action, 0);
		return null;
	}

	/** Sends the window the event that minimising it or bringing it back sends. */
	static void minimise(boolean minimised) throws Exception {
		on(() -> {
			Lwjgl3Window window = ((Lwjgl3Graphics) Gdx.graphics).getWindow();
			((GLFWWindowIconifyCallback) field(window, "iconifyCallback")).invoke(window.getWindowHandle(), minimised);
			return null;
		});
	}

	/** Moves the running round's clock on, as if the seconds had passed. */
	static void passSeconds(int seconds) throws Exception {
		on(() -> {
			// The screen manager and its screen list are private, so both are read by reflection;
			// the list can be walked because SnapshotArray is Iterable.
			Object manager = field(game(), "screenManager");
			for (Object screen : (Iterable<?>) field(manager, "screens"))
				if (screen instanceof GameScreen) {
					GameWorld world = ((GameScreen) screen).getWorld();
					Field start = GameWorld.class.getDeclaredField("startTime");
					start.setAccessible(true);
					// Each game screen's world has its start moved back by the seconds in
					// milliseconds, so 89 becomes 89000, and its clock acts as if that time had
					// passed; the long literal keeps the product in long arithmetic.
					start.setLong(world, start.getLong(world) - seconds * 1000L);
				}
			return null;
		});
		// Two frames let the clock and any game over catch up before the test looks.
		frames(2);
	}

	static Object field(Object owner, String name) throws Exception {
		// Only fields declared on the owner's runtime class itself are found, not inherited ones.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	static Properties saved() throws Exception {
		Properties saved = new Properties();
		// The desktop preferences live under the temporary home as an XML properties file, which
		// loadFromXML reads.
		try (FileInputStream in = new FileInputStream(home.resolve(".prefs/mymathnotebook").toFile())) {
			saved.loadFromXML(in);
		}
		return saved;
	}

	static Sound counting(String name, List<String> played) {
		return (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] {Sound.class},
				(proxy, method, args) -> {
					if (method.getName().equals("play"))
						played.add(name);
					return method.getReturnType() == long.class ? 0L : null;
				});
	}
}
