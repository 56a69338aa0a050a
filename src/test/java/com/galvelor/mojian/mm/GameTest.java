package com.galvelor.mojian.mm;

import static org.junit.Assert.assertEquals;

import com.galvelor.GameLib.GameLogic;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Starts the game as the README's start does; the program's exit is only recorded. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	public static class TestMain extends MainThread {
		public boolean quit;

		@Override
		public void quit() {
			quit = true;
		}
	}

	protected ActivityController<TestMain> controller;
	protected TestMain main;
	protected GameLogic logic;

	@Before
	public void start() throws Exception {
		controller = Screens.launch(TestMain.class);
		main = controller.get();
		logic = main.gameView.logic;
	}

	@After
	public void stop() throws Exception {
		main.isRun = false;
		main.thread.join(2000);
	}

	/** The class of the window in front. */
	protected static String front() {
		return Screens.front().getClass().getSimpleName();
	}

	protected static void assertFront(String window) {
		assertEquals(window, front());
	}

	/** Team logo, title, main menu. */
	protected void toMenu() {
		Screens.idle(4100);
		Screens.tap("relativeLayout");
		assertFront("MenuView");
	}

	/** A new game, through loading, to the town with the daily prize closed. */
	protected void toTown() {
		toMenu();
		Screens.tap("newGame");
		Screens.idle(1200);
		Screens.tap("exit");
		Screens.idle(300);
		assertFront("TestMain");
	}
}
