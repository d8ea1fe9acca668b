/*
 * Checks Horrorifico's visible behaviour under Robolectric: the window setup, the sound list and
 * its rows, playback through each row's play button, the volume panel, the close button, and
 * stopping sound on leaving. Each test starts a fresh activity through Host.start, which waits
 * until the list adapter is set. Player state is read from ShadowMediaPlayer, where END means
 * released and STOPPED means stopped but still held.
 */
package com.talrerio.terror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class HorrorificoTest {

	/**
	 * Robolectric's AudioManager keeps stream volumes in memory, so a volume set here is what the
	 * activity reads and what its volume buttons change.
	 */
	private static AudioManager audio() {
		return (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
	}

	@Test
	public void opensFullscreenWithTheVolumeAndTheSounds() throws Exception {
		// Set before start, so a progress of 7 shows that the seek bar takes the current music
		// volume when the activity is created.
		audio().setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
		Horrorifico activity = Host.start();

		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		SeekBar seekBar = activity.findViewById(R.id.seekBar1);
		assertEquals(audio().getStreamMaxVolume(AudioManager.STREAM_MUSIC), seekBar.getMax());
		assertEquals(7, seekBar.getProgress());
		// Host.start returns once the list is loaded, so the loading dialog is expected to be
		// dismissed by then.
		ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("Loading...", shadowOf(loading).getMessage().toString());
		assertFalse(loading.isShowing());

		ListView list = activity.getListView();
		assertEquals(43, list.getCount());
		// ListView holds children only for rows on screen, so the last row, 42 of 43, is scrolled
		// into sight first.
		View row = Host.row(activity, 42);
		TextView label = row.findViewById(R.id.option_text);
		assertEquals("Thunder", label.getText().toString());
		assertEquals("gruntreaper.ttf", shadowOf(label.getTypeface()).getFontDescription().getFamilyName());
		assertTrue(((ImageView) row.findViewById(R.id.option_icon)).getDrawable() != null);
		assertTrue(row.findViewById(R.id.botonplay).isShown());
		assertTrue(row.findViewById(R.id.botonoption).isShown());
		assertTrue(((LinearLayout) activity.findViewById(R.id.LayoutMob)).getChildAt(0) instanceof AdView);
	}

	@Test
	public void playButtonPlaysItsRowOnceAfterStoppingTheSoundBefore() throws Exception {
		Horrorifico activity = Host.start();
		// After start the list is at the top, so children 0 and 1 are positions 0 and 1.
		View first = activity.getListView().getChildAt(0).findViewById(R.id.botonplay);
		View second = activity.getListView().getChildAt(1).findViewById(R.id.botonplay);
		first.performClick();
		MediaPlayer before = activity.mp;
		assertEquals("cementerio", Host.soundName(before));
		assertEquals(State.STARTED, shadowOf(before).getState());

		second.performClick();
		// END means the first player was released, not merely stopped, before the second row's
		// sound started.
		assertEquals(State.END, shadowOf(before).getState());
		assertEquals("saw", Host.soundName(activity.mp));
		assertEquals(State.STARTED, shadowOf(activity.mp).getState());
		assertEquals(AudioManager.STREAM_MUSIC, shadowOf(activity.mp).getTheAudioStreamType());
		assertFalse(activity.mp.isLooping());
		// Each play button also gets an alpha animation when clicked.
		assertTrue(second.getAnimation() instanceof AlphaAnimation);
	}

	@Test
	public void volumeButtonsMoveTheMusicStreamAndTheSeekBar() throws Exception {
		Horrorifico activity = Host.start();
		// Changed after start, so the seek bar matches the volume only once a button has been
		// used: 5 goes to 6, then two Downs take it to 4.
		audio().setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		View screen = activity.getWindow().getDecorView();
		SeekBar seekBar = activity.findViewById(R.id.seekBar1);
		// Opens the panel as a user would; Host.find itself does not check visibility.
		Host.click(screen, "Volume");

		Host.click(screen, "Up");
		assertEquals(6, audio().getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(6, seekBar.getProgress());
		Host.click(screen, "Down");
		Host.click(screen, "Down");
		assertEquals(4, audio().getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(4, seekBar.getProgress());
	}

	@Test
	public void volumeButtonShowsAndHidesThePanel() throws Exception {
		Horrorifico activity = Host.start();
		View panel = activity.findViewById(R.id.linearLayout5);
		assertEquals(View.GONE, panel.getVisibility());
		Host.click(activity.getWindow().getDecorView(), "Volume");
		assertEquals(View.VISIBLE, panel.getVisibility());
		Host.click(activity.getWindow().getDecorView(), "Volume");
		assertEquals(View.GONE, panel.getVisibility());
	}

	@Test
	public void closeButtonStopsTheSoundAndFinishes() throws Exception {
		Horrorifico activity = Host.start();
		activity.getListView().getChildAt(3).findViewById(R.id.botonplay).performClick();
		MediaPlayer playing = activity.mp;
		Host.click(activity.getWindow().getDecorView(), "Close");
		// STOPPED rather than END: closing stops the player without releasing it.
		assertEquals(State.STOPPED, shadowOf(playing).getState());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void leavingTheAppStopsTheSound() throws Exception {
		Horrorifico activity = Host.start();
		activity.getListView().getChildAt(2).findViewById(R.id.botonplay).performClick();
		MediaPlayer playing = activity.mp;
		Host.controller.pause();
		assertEquals(State.STOPPED, shadowOf(playing).getState());
		Host.controller.stop().destroy();
		// Still STOPPED after stop and destroy, so the player is not released on those steps
		// either.
		assertEquals(State.STOPPED, shadowOf(playing).getState());
	}
}
