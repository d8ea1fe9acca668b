/*
 * Runs as a JUnit test so the app can be tried without a device. It starts Horrorifico through
 * Host, prints the visible rows and a state line, then applies each step from the steps property
 * and prints the state again. Whether a popup is open before a step decides where its word is
 * looked up. Native graphics mode lets the final drawing produce real pixels.
 */
package com.talrerio.terror;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

/**
 * The start: launches Horrorifico under Robolectric, prints the rows it shows, then does the steps
 * given in -Dsteps (comma separated: play:N and options:N tap a row's buttons, leave pauses and
 * destroys the app, any other word taps the control that shows it, in the open menu first) and
 * prints what the app shows after each. The screen is saved to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void launch() throws Exception {
		Horrorifico activity = Host.start();
		ListView list = activity.getListView();
		// getCount counts every sound, while the children are only the rows currently laid out on
		// screen.
		System.out.println(list.getCount() + " sounds; rows shown:");
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView label = list.getChildAt(i).findViewById(R.id.option_text);
			System.out.println("  " + (list.getFirstVisiblePosition() + i) + " " + label.getText() + " [Play] [Options]");
		}
		report(activity);
		// With no steps property, the split gives one empty string, which is skipped, as are empty
		// items from doubled commas.
		for (String step : System.getProperty("steps", "").split(",")) {
			if (step.isEmpty()) {
				continue;
			}
			System.out.println("> " + step);
			String[] parts = step.split(":");
			// Read before the step runs, so a word goes to the menu only if the menu was already
			// open.
			PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			if (parts[0].equals("play") || parts[0].equals("options")) {
				int button = parts[0].equals("play") ? R.id.botonplay : R.id.botonoption;
				// play:N and options:N need a number after the colon, or the index or parseInt
				// fails.
				Host.row(activity, Integer.parseInt(parts[1])).findViewById(button).performClick();
				Host.settle();
			} else if (step.equals("leave")) {
				// Runs pause, stop and destroy in one step, the same lifecycle that
				// HorrorificoTest checks for stopped sound.
				Host.controller.pause().stop().destroy();
			} else if (menu != null && menu.isShowing()) {
				Host.click(menu.getContentView(), step);
			} else {
				Host.click(activity.getWindow().getDecorView(), step);
			}
			report(activity);
		}
		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The target directory must already exist, since FileOutputStream does not create it.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen saved to target/screen.png");
	}

	private static void report(Horrorifico activity) throws Exception {
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		SeekBar seekBar = activity.findViewById(R.id.seekBar1);
		View panel = activity.findViewById(R.id.linearLayout5);
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		System.out.println("  volume " + audio.getStreamVolume(AudioManager.STREAM_MUSIC) + "/"
				+ audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) + ", seekBar1 " + seekBar.getProgress()
				+ "/" + seekBar.getMax() + ", volume panel " + (panel.getVisibility() == View.VISIBLE ? "shown" : "gone")
				+ ", menu " + (menu != null && menu.isShowing() ? "open" : "closed")
				+ ", sound " + (activity.mp == null ? "none" : Host.soundName(activity.mp)
						+ " " + shadowOf(activity.mp).getState())
				+ (activity.isFinishing() ? ", finishing" : ""));
		// Resetting the toast keeps one toast from being printed again after later steps.
		if (ShadowToast.getLatestToast() != null) {
			System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
			ShadowToast.reset();
		}
		// getNextStartedActivity removes each intent from the queue, so every started activity is
		// printed once.
		for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null;) {
			System.out.println("  started: " + started + " " + started.getExtras());
		}
	}
}
