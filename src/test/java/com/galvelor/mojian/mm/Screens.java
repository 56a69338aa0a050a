package com.galvelor.mojian.mm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The host's side of a run: start the activity as a device would, deliver input, show what is in front. */
public class Screens {
	/** A landscape 800x480 device with the app's permissions, playable media and a set music volume. */
	public static <T extends Activity> ActivityController<T> launch(Class<T> activity) throws Exception {
		RuntimeEnvironment.setQualifiers("w800dp-h480dp-land-mdpi");
		// frames follow the looper's clock, so an endless animation (the world map's pulse) cannot stall idle()
		ShadowChoreographer.setPaused(true);
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_PERMISSIONS).requestedPermissions);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0)); // an hour of music
		((AudioManager) app.getSystemService(Application.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 8, 0);
		ActivityController<T> a = Robolectric.buildActivity(activity).setup();
		idle(50);
		return a;
	}

	/** Lets ms pass for both the frame thread (real time) and the main looper (its clock). */
	public static void idle(long ms) {
		do {
			long step = Math.min(ms, 20);
			try {
				Thread.sleep(step);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(step, TimeUnit.MILLISECONDS);
			ms -= step;
		} while (ms > 0);
	}

	/** The dialog in front, or the activity when none shows. */
	public static Object front() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).isShowing()) {
				return shown.get(i);
			}
		}
		return MainThread.getInstance();
	}

	static View root(Object window) {
		return window instanceof Dialog ? ((Dialog) window).getWindow().getDecorView()
				: ((Activity) window).getWindow().getDecorView();
	}

	/** A view of the front window by its id name (the app's ids first, then the framework's). */
	public static View find(String name) {
		Application app = RuntimeEnvironment.getApplication();
		int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
		View v = id == 0 ? null : root(front()).findViewById(id);
		if (v == null) {
			id = app.getResources().getIdentifier(name, "id", "android");
			v = id == 0 ? null : root(front()).findViewById(id);
		}
		if (v == null) {
			throw new IllegalArgumentException("no view " + name + " in " + describe(front()));
		}
		return v;
	}

	/** A finger down and up on the view. */
	public static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		idle(50);
	}

	public static void tap(String name) {
		tap(find(name));
	}

	/** The Back key on the front window. */
	public static void back() {
		Object w = front();
		for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP }) {
			KeyEvent e = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
			if (w instanceof Dialog) {
				((Dialog) w).dispatchKeyEvent(e);
			} else {
				((Activity) w).dispatchKeyEvent(e);
			}
		}
		idle(50);
	}

	/** The window's class and its visible texts; images inside a text show as their file names. */
	public static String describe(Object window) {
		StringBuilder sb = new StringBuilder(window.getClass().getSimpleName());
		texts(root(window), sb);
		return sb.toString();
	}

	static void texts(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			CharSequence text = ((TextView) v).getText();
			StringBuilder s = new StringBuilder(text);
			if (text instanceof Spanned) {
				ImageSpan[] spans = ((Spanned) text).getSpans(0, text.length(), ImageSpan.class);
				for (int i = spans.length - 1; i >= 0; i--) {
					String src = spans[i].getSource() == null ? "img" : spans[i].getSource();
					src = src.substring(src.lastIndexOf('/') + 1).replace(".png", "");
					src = src.equals("slash") ? "/" : src.equals("plus") ? "+" : src.length() == 1 ? src : "<" + src + ">";
					s.replace(((Spanned) text).getSpanStart(spans[i]), ((Spanned) text).getSpanEnd(spans[i]), src);
				}
			}
			sb.append(" | ").append(s);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}
}
