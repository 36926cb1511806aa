/*
 * Checks the saved-round figures against a preferences file in a temporary directory, reopening
 * the file to show they were written. The expected numbers show that the last figures are kept as
 * given and that each mean is the average of the stored mean and the new figure, with a stored
 * zero taken as no mean yet.
 */
package com.zenveza.helpers;

import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3FileHandle;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Preferences;
import java.io.File;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GameAssetsTest {
	@TempDir
	Path dir;

	@Test
	void savedRoundsKeepTheLastFiguresAndBlendTheMeans() {
		Lwjgl3FileHandle file = new Lwjgl3FileHandle(new File(dir.toFile(), "mymathnotebook"), FileType.Absolute);
		GameAssets.prefs = new Lwjgl3Preferences(file);
		GameAssets.saveTimedGame(10, 0);
		assertEquals(10f, GameAssets.getMean("timed_mean_right"));
		assertEquals(10f, GameAssets.getMean("timed_mean_total"));
		// Means after this save: right 10 and 20 give 15, wrong 0 and 4 give 4, total 10 and 24
		// give 17.
		GameAssets.saveTimedGame(20, 4);
		// Sudden-death saves take total and then time: totals 6 and 2 give a mean of 4, and times
		// 0 and 10 give 10.
		GameAssets.saveSuddenDeathGame(6, 0);
		GameAssets.saveSuddenDeathGame(2, 10);

		// A new preferences object on the same file makes the checks read what was stored in the
		// file.
		GameAssets.prefs = new Lwjgl3Preferences(file);
		assertEquals(20, GameAssets.getValue("timed_last_right"));
		assertEquals(4, GameAssets.getValue("timed_last_wrong"));
		assertEquals(24, GameAssets.getValue("timed_last_total"));
		assertEquals(15f, GameAssets.getMean("timed_mean_right"));
		assertEquals(4f, GameAssets.getMean("timed_mean_wrong"));
		assertEquals(17f, GameAssets.getMean("timed_mean_total"));
		assertEquals(2, GameAssets.getValue("death_last_total"));
		assertEquals(10, GameAssets.getValue("death_last_time"));
		assertEquals(4f, GameAssets.getMean("death_mean_total"));
		assertEquals(10f, GameAssets.getMean("death_mean_time"));
	}
}
