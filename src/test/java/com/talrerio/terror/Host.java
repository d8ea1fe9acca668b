/*
 * Starts Horrorifico for the tests and the launcher and drives it as a user would. start registers
 * every raw sound with ShadowMediaPlayer, builds the activity and keeps its controller, then runs
 * the main looper until the list adapter appears. row and click idle the looper after each action
 * so its effects show.
 */
package com.talrerio.terror;

import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The host's part under Robolectric, shared by the start and the tests: media info for every raw
 * sound, Horrorifico launched until its list is set, and rows and buttons found as a user sees them.
 */
final class Host {

	/**
	 * Replaced by every start; callers use it to pause, stop and destroy the last activity
	 * started.
	 */
	static ActivityController<Horrorifico> controller;

	static Horrorifico start() throws Exception {
		for (Field f : R.raw.class.getFields()) {
			// ShadowMediaPlayer needs media info for each data source the app uses. Each sound
			// gets a 300 ms duration and no preparation delay.
			ShadowMediaPlayer.addMediaInfo(source(f.getInt(null)), new ShadowMediaPlayer.MediaInfo(300, 0));
		}
		controller = Robolectric.buildActivity(Horrorifico.class).setup();
		Horrorifico activity = controller.get();
		// Polls at most 100 times, 20 ms apart, about two seconds in all. The sleep lets other
		// threads run, and idling runs what they posted to the main thread. If the adapter is
		// still null, start returns anyway.
		for (int i = 0; i < 100 && activity.getListView().getAdapter() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		settle();
		return activity;
	}

	static DataSource source(int rawId) {
		// Must equal the data source the app gives MediaPlayer for a raw id, since soundName
		// matches by equality.
		return DataSource.toDataSource("android.resource://com.talrerio.terror/" + rawId);
	}

	/** The name of the raw sound that player was made from. */
	static String soundName(MediaPlayer player) throws Exception {
		for (Field f : R.raw.class.getFields()) {
			if (source(f.getInt(null)).equals(shadowOf(player).getDataSource())) {
				return f.getName();
			}
		}
		return null;
	}

	static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** The row view at position, scrolled into sight. */
	static View row(Horrorifico activity, int position) {
		ListView list = activity.getListView();
		list.setSelection(position);
		settle();
		// Converts the adapter position to a child index: for example, position 42 with first
		// visible 35 is child 7.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** Clicks the view under root whose text is word, as a user taps a labelled control. */
	static void click(View root, String word) {
		View view = find(root, word);
		if (view == null) {
			throw new IllegalArgumentException("nothing shows " + word);
		}
		view.performClick();
		settle();
	}

	static View find(View root, String word) {
		// Depth-first, returning the first match and ignoring visibility, so a hidden control with
		// that text can still be found and clicked.
		if (root instanceof TextView && word.contentEquals(((TextView) root).getText())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), word);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
