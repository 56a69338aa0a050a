/*
 * Tests the start of the game: the first screen, the optional logo video, the title timing, a new
 * game over a save, continuing from a good or damaged save, and the Back quit prompt. The tests
 * rely on the TestMain that GameTest launches, whose quit only records the exit. They read state
 * from the GameLogic and Info statics and from the "game" file in the app's files folder.
 */
package com.galvelor.mojian.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.view.WindowManager;

import com.galvelor.GameLib.GameLogic;
import com.galvelor.GameLib.Info;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends GameTest {
	@Test
	public void startShowsBillingInitThenTeamLogo() {
		// The default start has SMS on, the "zh" version, a fullscreen window and a live frame
		// thread. The first dialog shown is the progress dialog, already closed by the time the
		// team logo is in front.
		assertTrue(main.SMS);
		assertEquals("zh", GameLogic.version);
		assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(main.thread.isAlive());
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getShownDialogs().get(0);
		assertFalse(progress.isShowing());
		assertFront("TeamLogo");
	}

	// With the logo video on, the start waits for the video, then the team logo shows
	@Test
	public void logoVideoStartsThenTeamLogo() throws Exception {
		// Set before a second launch and reset in the finally, together with stopping that
		// activity's thread, since @After stops only main.
		GameLogic.logoType = 1;
		TestMain m = null;
		try {
			m = Screens.launch(TestMain.class).get();
			assertNull(m.gameView);
			// Ending the video builds the game view, which then shows the team logo.
			m.onCompletion(null);
			Screens.idle(100);
			assertTrue(m.gameView.logic.logo.isShowing());
		} finally {
			GameLogic.logoType = 0;
			if (m != null) {
				m.isRun = false;
				m.thread.join(2000);
			}
		}
	}

	@Test
	public void titleAfterFourSecondsThenMenu() {
		// At 3800 ms the logo is still in front; by 4100 ms the title has replaced it.
		Screens.idle(3800);
		assertFront("TeamLogo");
		Screens.idle(300);
		assertFront("MenuTip");
		Screens.tap("relativeLayout");
		assertFront("MenuView");
		assertEquals(GameLogic.MENU, GameLogic.gameState);
	}

	File save() {
		return new File(main.getFilesDir(), "game");
	}

	/** From the town back to a main menu that has a save. */
	void toMenuWithSave() {
		toTown();
		logic.gameStateChangeTo(GameLogic.MENU, 0);
		assertFront("MenuView");
	}

	@Test
	public void newGameAsksOnlyOverASave() {
		// With no save, a new game goes straight to loading and then to the town with the tutorial
		// at step 3, and it writes the save file.
		toMenu();
		Screens.tap("newGame");
		assertFront("LoadView");
		Screens.idle(1200);
		assertEquals(GameLogic.TOWN, GameLogic.gameState);
		assertFront("LandView");
		assertTrue(save().exists());
		assertTrue(GameLogic.isTeach);
		assertEquals(3, Info.teachId);

		Screens.tap("exit");
		logic.gameStateChangeTo(GameLogic.MENU, 0);
		// The task id is saved as 5, so the 0 after the confirmed new game shows the game started
		// over.
		Info.taskId = 5;
		logic.rsSaveGame();
		Screens.tap("newGame");
		// Over a save, a new game first asks; buttonR keeps the menu and buttonL starts loading.
		assertTrue(Screens.describe(Screens.front()).contains("是否继续"));
		Screens.tap("buttonR");
		assertFront("MenuView");
		Screens.tap("newGame");
		Screens.tap("buttonL");
		assertFront("LoadView");
		assertEquals(0, Info.taskId);
	}

	@Test
	public void continueLoadsTheSaveOrTellsWhy() throws Exception {
		toMenu();
		Screens.tap("oldGame");
		assertEquals("Tip | 没有存档", Screens.describe(Screens.front()));
		Screens.tap("buttonL");

		Screens.tap("newGame");
		Screens.idle(1200);
		Screens.tap("exit");
		Info.rmsOnealValue[48] = 4321;
		logic.moJian.HP = 42;
		logic.rsSaveGame();
		// Gold is zeroed in memory, so 4321 after continuing can only come from the file.
		Info.rmsOnealValue[48] = 0;
		logic.gameStateChangeTo(GameLogic.MENU, 0);
		Screens.tap("oldGame");
		assertFront("TestMain");
		assertEquals(GameLogic.TOWN, GameLogic.gameState);
		assertEquals(4321, Info.rmsOnealValue[48]);
		assertEquals(42, logic.moJian.HP);

		logic.gameStateChangeTo(GameLogic.MENU, 0);
		// Flipping the lowest bit of byte 10 damages the save, and continuing then shows a tip
		// about the save instead of loading.
		RandomAccessFile f = new RandomAccessFile(save(), "rw");
		f.seek(10);
		f.write(f.read() ^ 1);
		f.close();
		Screens.tap("oldGame");
		assertTrue(Screens.describe(Screens.front()).startsWith("Tip | 存档"));
		Screens.tap("buttonL");
		assertFront("MenuView");
		assertNotNull(logic.menu);
	}

	@Test
	public void backAsksThenCancelPlaysOnAndConfirmQuits() throws Exception {
		toMenu();
		Screens.back();
		assertTrue(Screens.describe(Screens.front()).contains("是否退出游戏"));
		Screens.tap("button2");
		assertFront("MenuView");
		// Back with the no-save tip in front also asks, and cancelling returns to that tip.
		Screens.tap("oldGame");
		Screens.back();
		assertTrue(Screens.describe(Screens.front()).contains("是否退出游戏"));
		Screens.tap("button2");
		assertFront("Tip");
		Screens.tap("buttonL");

		Screens.tap("newGame");
		Screens.idle(1200);
		Screens.tap("exit");
		Screens.idle(300);
		Screens.back();
		assertTrue(Screens.describe(Screens.front()).contains("是否退出游戏"));
		// While the quit prompt shows in the town, GameLogic.isRun is false; cancelling sets it
		// back and the frame thread keeps running.
		assertFalse(GameLogic.isRun);
		Screens.tap("button2");
		assertFront("TestMain");
		assertTrue(GameLogic.isRun);
		assertTrue(main.thread.isAlive());

		Screens.back();
		// Confirming ends the frame thread within 2 s, records the quit and writes the "time"
		// file.
		Screens.tap("button1");
		main.thread.join(2000);
		assertFalse(main.thread.isAlive());
		assertTrue(main.quit);
		assertTrue(new File(main.getFilesDir(), "time").exists());
	}
}
