package com.galvelor.mojian.mm;

import android.app.Dialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: runs MainThread under Robolectric and plays the input script named by -Dscript
 * (lines "tap <view id name>", "back", "wait <ms>"; # starts a comment), printing each screen that shows.
 * The app's private files live on between starts in the folder named by -Ddata (target/device-files).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	int seen;
	String last = "";

	@Test
	public void start() throws Exception {
		File data = new File(System.getProperty("data", "target/device-files"));
		File files = RuntimeEnvironment.getApplication().getFilesDir();
		copy(data, files);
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
			copy(files, data);
		}
	}

	static void copy(File from, File to) throws IOException {
		to.mkdirs();
		File[] list = from.listFiles();
		for (int i = 0; list != null && i < list.length; i++) {
			Files.copy(list[i].toPath(), new File(to, list[i].getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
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
