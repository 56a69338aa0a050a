package com.galvelor.mojian.mm;

import android.app.Dialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: runs MainThread under Robolectric and plays the input script named by -Dscript
 * (lines "tap <view id name>", "back", "wait <ms>"; # starts a comment), printing each screen that shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	int seen;
	String last = "";

	@Test
	public void start() throws Exception {
		Screens.launch(MainThread.class);
		print();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("script", "start.txt")))) {
			String[] w = line.trim().split("\\s+");
			if (w[0].isEmpty() || w[0].startsWith("#")) {
				continue;
			}
			System.out.println("> " + line.trim());
			if (w[0].equals("tap")) {
				Screens.tap(w[1]);
			} else if (w[0].equals("back")) {
				Screens.back();
			} else if (w[0].equals("wait")) {
				Screens.idle(Long.parseLong(w[1]));
			}
			print();
		}
	}

	/** Prints the dialogs shown since the last step, then the front window when it changed. */
	void print() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (; seen < shown.size(); seen++) {
			System.out.println("  shows " + Screens.describe(shown.get(seen)));
		}
		String front = Screens.describe(Screens.front());
		if (!front.equals(last)) {
			System.out.println("  front " + front);
			last = front;
		}
	}
}
