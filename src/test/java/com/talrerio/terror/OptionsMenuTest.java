/*
 * Checks the options menu each row opens and what its four items do. pick taps a row's options
 * button and then an item in the popup. assertSaved and assertSetAsDefault check the outcome: the
 * raw sound copied byte for byte into /sdcard/horror under the row's file name, a media scan
 * broadcast, a media store insert with the right flag, the success toast, the new default and, for
 * menu picks, a ringtone picker for that type. Failure cases put a directory where the file goes
 * so that the write fails.
 */
package com.talrerio.terror;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver.InsertStatement;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OptionsMenuTest {

	/**
	 * A fresh activity for every test, started in setUp.
	 */
	private Horrorifico activity;

	@Before
	public void setUp() throws Exception {
		activity = Host.start();
	}

	/**
	 * The most recent popup in the app, which after an options click is the adapter's QuickAction.
	 */
	private static PopupWindow menu() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private void pick(int position, String item) {
		Host.row(activity, position).findViewById(R.id.botonoption).performClick();
		Host.click(menu().getContentView(), item);
	}

	/** Checks that the raw sound was written to nombre's file and inserted with flag set; returns its URI. */
	private Uri assertSaved(int raw, String nombre, String flag) throws Exception {
		File file = new File("/sdcard/horror/" + nombre + ".mp3");
		assertArrayEquals(activity.getResources().openRawResource(raw).readAllBytes(), Files.readAllBytes(file.toPath()));
		List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// Only the last broadcast and the last insert are checked, so they must come from this
		// save.
		Intent scan = broadcasts.get(broadcasts.size() - 1);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(Uri.fromFile(file), scan.getData());
		List<InsertStatement> inserts = shadowOf(activity.getContentResolver()).getInsertStatements();
		ContentValues values = inserts.get(inserts.size() - 1).getContentValues();
		assertEquals(file.getAbsolutePath(), values.getAsString(MediaStore.MediaColumns.DATA));
		assertTrue(values.getAsBoolean(flag));
		assertEquals("Ringtone has been set successfully", ShadowToast.getTextOfLatestToast());
		// The default for the flag's type, which the app is expected to have set to the inserted
		// entry.
		return RingtoneManager.getActualDefaultRingtoneUri(activity, typeOf(flag));
	}

	/**
	 * Any flag other than ringtone or notification maps to the alarm type.
	 */
	private static int typeOf(String flag) {
		return flag.equals(MediaStore.Audio.Media.IS_RINGTONE) ? RingtoneManager.TYPE_RINGTONE
				: flag.equals(MediaStore.Audio.Media.IS_NOTIFICATION) ? RingtoneManager.TYPE_NOTIFICATION
				: RingtoneManager.TYPE_ALARM;
	}

	private void assertSetAsDefault(int position, String item, int raw, String nombre, String flag, String title)
			throws Exception {
		// Deleted first so the byte comparison sees this pick's write, not a file left from an
		// earlier test.
		new File("/sdcard/horror/" + nombre + ".mp3").delete();
		pick(position, item);
		Uri uri = assertSaved(raw, nombre, flag);
		assertNotNull(uri);
		Intent picker = shadowOf(activity).getNextStartedActivity();
		assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
		assertEquals(typeOf(flag), picker.getIntExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, -1));
		assertEquals(title, picker.getStringExtra(RingtoneManager.EXTRA_RINGTONE_TITLE));
		assertEquals(uri, picker.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI));
	}

	@Test
	public void optionsButtonShowsTheMenuWithItsFourItems() {
		View button = Host.row(activity, 2).findViewById(R.id.botonoption);
		button.performClick();
		assertTrue(button.getAnimation() instanceof AlphaAnimation);
		// The popup shown is the QuickAction the adapter keeps in mQuickAction.
		assertSame(((ImageAndTextAdapter) activity.getListAdapter()).mQuickAction, menu());
		assertTrue(menu().isShowing());
		for (String item : new String[] {"Ringtone", "Notification", "Alarm", "Share"}) {
			// Index 0 is the left compound drawable, where addActionItem puts each item's icon.
			assertNotNull(((TextView) Host.find(menu().getContentView(), item)).getCompoundDrawables()[0]);
		}
	}

	@Test
	public void ringtoneSavesTheRowAndOpensThePicker() throws Exception {
		assertSetAsDefault(1, "Ringtone", R.raw.saw, "saw", MediaStore.Audio.Media.IS_RINGTONE, "Select Ringtone");
		// Picking an item closes the menu, because QuickAction dismisses on every click.
		assertFalse(menu().isShowing());
	}

	@Test
	public void ringtoneSetsNothingWhenTheFileCannotBeWritten() throws Exception {
		File blocked = new File("/sdcard/horror/saw.mp3");
		blocked.delete();
		// A directory at the file's path makes writing the file fail. mkdirs must succeed, or the
		// failure case is not reached.
		assertTrue(blocked.mkdirs());
		try {
			pick(1, "Ringtone");
			assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
			assertNull(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
			assertNull(shadowOf(activity).getNextStartedActivity());
		} finally {
			// Removes the directory so later tests can write the file.
			blocked.delete();
		}
	}

	@Test
	public void notificationSavesTheRowAndOpensThePicker() throws Exception {
		// Row 13's raw sound is fredy, but its file is freddy.mp3, so the saved name need not
		// match the resource name.
		assertSetAsDefault(13, "Notification", R.raw.fredy, "freddy", MediaStore.Audio.Media.IS_NOTIFICATION,
				"Select Notification Tone");
	}

	@Test
	public void alarmSavesTheRowAndOpensThePicker() throws Exception {
		// Row 42 is the last row, Thunder.
		assertSetAsDefault(42, "Alarm", R.raw.thunder, "thunder", MediaStore.Audio.Media.IS_ALARM, "Select Alarm Tone");
	}

	@Test
	public void shareSendsTheRowFileThroughAChooser() throws Exception {
		File file = new File("/sdcard/horror/deadman.mp3");
		file.delete();
		// Row 26's sound, dead_man_walking, is copied to deadman.mp3 before it is sent.
		pick(26, "Share");
		assertArrayEquals(activity.getResources().openRawResource(R.raw.dead_man_walking).readAllBytes(),
				Files.readAllBytes(file.toPath()));
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Enviar:", chooser.getStringExtra(Intent.EXTRA_TITLE));
		// The send intent is wrapped in the chooser and carries the file URI as a stream with type
		// audio/mpeg.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals("audio/mpeg", send.getType());
	}

	@Test
	public void ponerRingtoneSetsTheRingtoneAndHidesTheDialog() throws Exception {
		Dialog dialog = new Dialog(activity);
		dialog.show();
		new File("/sdcard/horror/musicone.mp3").delete();
		((ImageAndTextAdapter) activity.getListAdapter()).poner_ringtone(40, dialog);
		assertNotNull(assertSaved(R.raw.musicone, "musicone", MediaStore.Audio.Media.IS_RINGTONE));
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void saveasKeepsTheDialogWhenTheFileCannotBeWritten() throws Exception {
		Dialog dialog = new Dialog(activity);
		dialog.show();
		File blocked = new File("/sdcard/horror/cementerio.mp3");
		blocked.delete();
		assertTrue(blocked.mkdirs());
		try {
			// false reports the failed write; the dialog stays open and nothing is inserted.
			assertFalse(((ImageAndTextAdapter) activity.getListAdapter()).saveas(0, dialog));
			assertTrue(dialog.isShowing());
			assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
		} finally {
			blocked.delete();
		}
	}
}
