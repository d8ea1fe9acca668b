/*
 * Feeds a list view with rows built from parallel arrays of labels and icons, and carries out what
 * each row's two buttons start. The play button calls reproducir_sonido, which swaps in a new
 * MediaPlayer for the row's raw clip. The options button records the row in mSelectedRow and shows
 * one shared QuickAction menu, whose items call guardar_ringtono or compartir. guardar_ringtono
 * and saveas copy a raw resource to /sdcard/horror/<name>.mp3, register it in MediaStore and make
 * it a default tone, while compartir writes the same copy and shares it. Row position is the only
 * key: the switch in each of the four sound methods maps positions 0 to 42 to a resource, so all
 * four must follow the order of the label array. The static ctx, set by the constructor, supplies
 * resources, the content resolver and activity starts to the sound methods and getView.
 */
package com.talrerio.terror;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageAndTextAdapter extends ArrayAdapter<String> {

	/**
	 * Layout resource inflated for every row in getView; the same id is also handed to the
	 * ArrayAdapter superclass.
	 */
	private int mViewResourceId;
	private LayoutInflater mInflater;
	/**
	 * Row labels; the array length is the row count, and an index into it is the position that
	 * every sound switch uses to pick a clip.
	 */
	private String[] mStrings;
	/**
	 * Row icons read by position in getView, so this array needs at least as many entries as
	 * mStrings or a row will fail to get its drawable.
	 */
	private TypedArray mIcons;
	/**
	 * Static, so it is shared by every instance: each constructor call overwrites it, and the
	 * static guardar_ringtono always works with the context of the adapter built last.
	 */
	static Context ctx;


	/**
	 * Starts as a fresh idle player so the first reproducir_sonido call can call isPlaying and
	 * release on it without a null check; each play replaces it.
	 */
	MediaPlayer mMediaPlayer = new MediaPlayer();
	public MediaPlayer mediaPlayer;

	/**
	 * One menu instance for all rows; it is shown anchored to whichever options button was
	 * pressed, and its listener reads mSelectedRow to know the row.
	 */
	public QuickAction mQuickAction;	
	/**
	 * Action ids the menu listener compares against; ringtone, notification and alarm become
	 * opcion values 0, 1 and 2 for guardar_ringtono, and share goes to compartir.
	 */
	private final static int ID_RINGTONE   		= 1;	
	private final static int ID_ALARM   		= 2;	
	private final static int ID_NOTIFICACION	= 3;
	private final static int ID_SHARE 			= 4;

	protected static final int BUTTON_POSITIVE = 0;
	protected static final int BUTTON_NEGATIVE = 0;
	protected static final int BUTTON_NEUTRAL = 0;

	AlertDialog.Builder builder;
	/**
	 * Position of the row whose options button was pressed last; getView sets it before showing
	 * the menu, and the menu callback reads it, so that order must be kept.
	 */
	private int mSelectedRow=0;

	/**
	 * Stores the arrays and layout id, then builds the four-item menu once; all rows reuse this
	 * single menu rather than each row building its own.
	 */
	public ImageAndTextAdapter(Context context, int textViewResourceId, String[] strings,TypedArray icons) {
		super(context, textViewResourceId, strings);
		// copy the values
		ctx=context;
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mStrings = strings;
		mIcons = icons;
		mViewResourceId = textViewResourceId;
		// set up the quick action menu
		final ActionItem ringtoneItem 	= new ActionItem(ID_RINGTONE, "Ringtone", context.getResources().getDrawable(R.drawable.ic_tone));
		final ActionItem notificationItem   = new ActionItem(ID_NOTIFICACION, "Notification", context.getResources().getDrawable(R.drawable.ic_notification));				
		final ActionItem alarmItem  = new ActionItem(ID_ALARM, "Alarm", context.getResources().getDrawable(R.drawable.ic_alarma));				
		final ActionItem shareItem  = new ActionItem(ID_SHARE, "Share", context.getResources().getDrawable(R.drawable.ic_share));				

		mQuickAction 	= new QuickAction(context);

		// The order of these calls sets the order the items appear in the menu; dispatch does not
		// depend on it, because the listener switches on the action id.
		mQuickAction.addActionItem(ringtoneItem);
		mQuickAction.addActionItem(notificationItem);
		mQuickAction.addActionItem(alarmItem);
		mQuickAction.addActionItem(shareItem);

		// set listener for action item click
		mQuickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {			
			// The pos argument is ignored and only actionId decides the action. Example: tapping
			// Alarm gives actionId 2, which calls guardar_ringtono(mSelectedRow, 2), and that
			// reaches RingtoneManager.TYPE_ALARM.
			public void onItemClick(QuickAction source, int pos, int actionId) {				
				if (actionId == ID_RINGTONE) { 
					ImageAndTextAdapter.guardar_ringtono(mSelectedRow,0);
				}
				if (actionId == ID_NOTIFICACION) { 
					ImageAndTextAdapter.guardar_ringtono(mSelectedRow,1);
				}
				if (actionId == ID_ALARM) { 
					ImageAndTextAdapter.guardar_ringtono(mSelectedRow,2);
				}
				if (actionId == ID_SHARE) { 
					compartir(mSelectedRow);

				}
			}
		});
		mQuickAction.setOnDismissListener(new PopupWindow.OnDismissListener() {			
			public void onDismiss() {

			}
		});			
	}
	/**
	 * Copies the clip for posicion to external storage, asks the media scanner to index it,
	 * inserts a MediaStore row flagged by opcion (0 ringtone, 1 notification, 2 alarm), sets it as
	 * that default and opens the picker. Failures to open or write the file return silently, with
	 * no toast.
	 */
	static void guardar_ringtono(int posicion,int opcion){
		byte b[] = null;
		String nombre="";
		// This stream stays in use only for a posicion outside 0 to 42; every listed case replaces
		// it.
		InputStream fIn = ctx.getResources().openRawResource(
				R.raw.cementerio);	
		// Each case pairs a raw resource with a file base name, and the two are separate literals.
		// Example: posicion 13 reads R.raw.fredy but writes freddy.mp3, and posicion 26 reads
		// dead_man_walking but writes deadman.mp3.
		switch (posicion) {

		case 0:
			fIn = ctx.getResources().openRawResource(
					R.raw.cementerio);	
			nombre="cementerio";

			break;
		case 1:
			fIn = ctx.getResources().openRawResource(
					R.raw.saw);	
			nombre="saw";

			break;
		case 2:
			fIn = ctx.getResources().openRawResource(
					R.raw.scarychildren);
			nombre="scarychildren";

			break;
		case 3:
			fIn = ctx.getResources().openRawResource(
					R.raw.musicahalloween);	
			nombre="musicahalloween";

			break;
		case 4:
			fIn = ctx.getResources().openRawResource(
					R.raw.chainsaw);
			nombre="chainshaw";

			break;
		case 5:
			fIn = ctx.getResources().openRawResource(
					R.raw.psicofoniauno);	
			nombre="psicouno";

			break;
		case 6:
			fIn = ctx.getResources().openRawResource(
					R.raw.chicosmaiz);	
			nombre="chicosmaiz";

			break;
		case 7:
			fIn = ctx.getResources().openRawResource(
					R.raw.zombiescalling);
			
			nombre="zombiescalling";

			break;
		case 8:
			fIn = ctx.getResources().openRawResource(
					R.raw.profecia);	
			nombre="profecia";

			break;
		case 9:

			fIn = ctx.getResources().openRawResource(
					R.raw.scarydoor);	
			nombre="scary";
			break;
		case 10:
			fIn = ctx.getResources().openRawResource(
					R.raw.risalucyfer);	
			
			nombre="risalucifer";

			break;

		case 11:
			fIn = ctx.getResources().openRawResource(
					R.raw.scarydoor);

			nombre="scarydoor";
			break;
		case 12:
			fIn = ctx.getResources().openRawResource(
					R.raw.zombiemsg);

			nombre="zombiemsg";
			break;
		case 13:
			fIn = ctx.getResources().openRawResource(
					R.raw.fredy);	
			nombre="freddy";

			break;
		case 14:
			fIn = ctx.getResources().openRawResource(
					R.raw.grito);
			nombre="grito";

			break;
		case 15:

			fIn = ctx.getResources().openRawResource(
					R.raw.susurroscementerio);	
			nombre="susurroscementerio";
			break;
		case 16:
			fIn = ctx.getResources().openRawResource(
					R.raw.campanas);
			nombre="campanas";

			break;

		case 17:
			fIn = ctx.getResources().openRawResource(
					R.raw.scarywolf);

			nombre="scarywolf";
			break;
		case 18:
			fIn = ctx.getResources().openRawResource(
					R.raw.iseeyou);

			nombre="iseeyou";
			break;
		case 19:
			fIn = ctx.getResources().openRawResource(
					R.raw.exorcista);	
			nombre="exorcista";

			break;
		case 20:
			fIn = ctx.getResources().openRawResource(
					R.raw.zombiesarecoming);
			nombre="zombiescoming";

			break;
		case 21:

			fIn = ctx.getResources().openRawResource(
					R.raw.gritopanico);	
			nombre="gritopanico";
			break;
		case 22:
			fIn = ctx.getResources().openRawResource(
					R.raw.zeehorrorshow);
			nombre="zee";

			break;

		case 23:
			fIn = ctx.getResources().openRawResource(
					R.raw.whyyou);

			nombre="whyyou";
			break;
		case 24:
			fIn = ctx.getResources().openRawResource(
					R.raw.die);

			nombre="die";
			break;
		case 25:
			fIn = ctx.getResources().openRawResource(
					R.raw.spirits);	
			nombre="spirits";

			break;
		case 26:
			fIn = ctx.getResources().openRawResource(
					R.raw.dead_man_walking);
			nombre="deadman";

			break;
		case 27:

			fIn = ctx.getResources().openRawResource(
					R.raw.screeching_monster);	
			nombre="screeching";
			break;
		case 28:
			fIn = ctx.getResources().openRawResource(
					R.raw.scary_echoes);
			nombre="scary";

			break;

		case 29:
			fIn = ctx.getResources().openRawResource(
					R.raw.man_being_whipped);

			nombre="manwhipped";
			break;
		case 30:
			fIn = ctx.getResources().openRawResource(
					R.raw.demented_man_howling);

			nombre="demented1";
			break;
		case 31:
			fIn = ctx.getResources().openRawResource(
					R.raw.growl);	
			nombre="growl";

			break;
		case 32:
			fIn = ctx.getResources().openRawResource(
					R.raw.scream1);
			nombre="scream1";

			break;
		case 33:

			fIn = ctx.getResources().openRawResource(
					R.raw.monster_fight);	
			nombre="monsterfight";
			break;
		case 34:
			fIn = ctx.getResources().openRawResource(
					R.raw.brains);
			nombre="brains";

			break;

		case 35:
			fIn = ctx.getResources().openRawResource(
					R.raw.cadenas);

			nombre="cadenas";
			break;
		case 36:
			fIn = ctx.getResources().openRawResource(
					R.raw.fredi);

			nombre="fredi";
			break;
		case 37:
			fIn = ctx.getResources().openRawResource(
					R.raw.haunted);	
			nombre="haunted";

			break;
		case 38:
			fIn = ctx.getResources().openRawResource(
					R.raw.insta);
			nombre="insta";

			break;
		case 39:

			fIn = ctx.getResources().openRawResource(
					R.raw.letmein);	
			nombre="letmein";
			break;
		case 40:
			fIn = ctx.getResources().openRawResource(
					R.raw.musicone);
			nombre="musicone";

			break;

		case 41:
			fIn = ctx.getResources().openRawResource(
					R.raw.musictwo);
			nombre="musictwo";
			break;
		case 42:
			fIn = ctx.getResources().openRawResource(
					R.raw.thunder);
			nombre="thunder";

			break;			

		// For an unlisted posicion nombre keeps its initial value, so the file written below is
		// named just ".mp3" and holds the cementerio clip.
		default:
			break;
		}
		try {

			// The buffer is sized from available() and filled by a single read, then the stream is
			// closed; an IOException here is caught and ignored.
			b = new byte[fIn.available()];
			fIn.read(b);
			fIn.close();
		} catch (IOException err) {

		}
		// Fixed directory shared with saveas and compartir, so a given position always writes to
		// the same file and overwrites an earlier copy.
		String path = "/sdcard/horror/";
		String filename = nombre+".mp3";
		boolean exists = (new File(path)).exists();
		// mkdirs also creates any missing parent directories; its boolean result is not checked,
		// and a missing directory surfaces as FileNotFoundException below.
		if (!exists){new File(path).mkdirs();}	
		// try-with-resources closes the stream on both paths; returning from the catches skips the
		// scan, the MediaStore insert and the default change, so nothing is registered for a file
		// that failed to write.
		try (FileOutputStream save = new FileOutputStream(path+filename)) {
			save.write(b);	
			save.flush();


		} catch (FileNotFoundException e) {
			return;
		} catch (IOException e) {
			return;
		}
		ctx.sendBroadcast(new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
				Uri.parse("file://" + path + filename)));
		File k = new File(path, filename);
		Uri newUri = null;
		ContentValues values = new ContentValues();
		// Stays 0 and newUri stays null when opcion is not 0, 1 or 2, because the default case
		// inserts no row.
		int ringtoneType =0;
		// The three cases build the same row except for which of IS_RINGTONE, IS_NOTIFICATION or
		// IS_ALARM is true, and each sets the RingtoneManager type matching that flag.
		switch (opcion) {
		case 0:
			values.put(MediaStore.MediaColumns.DATA,
					k.getAbsolutePath());
			values.put(MediaStore.MediaColumns.TITLE, nombre);
			values.put(MediaStore.MediaColumns.MIME_TYPE,
					"audio/mp3");
			values.put(MediaStore.Audio.Media.ARTIST,
			"cssounds");
			values.put(MediaStore.Audio.Media.IS_RINGTONE,
					true);
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION,
					false);

			values.put(MediaStore.Audio.Media.IS_ALARM, false);

			values.put(MediaStore.Audio.Media.IS_MUSIC,
					false);

			// getContentUriForPath picks the audio table for the file's location; insert returns
			// the URI of the new row, which is what becomes the default tone.
			newUri = ctx
			.getContentResolver()
			.insert(
					MediaStore.Audio.Media
					.getContentUriForPath(k
							.getAbsolutePath()),
					values);
			ringtoneType=RingtoneManager.TYPE_RINGTONE;
			break;
		case 1:
			values.put(MediaStore.MediaColumns.DATA,
					k.getAbsolutePath());
			values.put(MediaStore.MediaColumns.TITLE, nombre);
			values.put(MediaStore.MediaColumns.MIME_TYPE,
					"audio/mp3");
			values.put(MediaStore.Audio.Media.ARTIST,
			"cssounds ");
			values.put(MediaStore.Audio.Media.IS_RINGTONE,
					false);
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION,
					true);

			values.put(MediaStore.Audio.Media.IS_ALARM, false);

			values.put(MediaStore.Audio.Media.IS_MUSIC,
					false);

			newUri = ctx
			.getContentResolver()
			.insert(
					MediaStore.Audio.Media
					.getContentUriForPath(k
							.getAbsolutePath()),
					values);
			ringtoneType=RingtoneManager.TYPE_NOTIFICATION;
			break;
		case 2:
			values.put(MediaStore.MediaColumns.DATA,
					k.getAbsolutePath());
			values.put(MediaStore.MediaColumns.TITLE, nombre);
			values.put(MediaStore.MediaColumns.MIME_TYPE,
					"audio/mp3");
			values.put(MediaStore.Audio.Media.ARTIST,
			"cssounds ");
			values.put(MediaStore.Audio.Media.IS_RINGTONE,
					false);
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION,
					false);

			values.put(MediaStore.Audio.Media.IS_ALARM, true);

			values.put(MediaStore.Audio.Media.IS_MUSIC,
					false);

			newUri = ctx
			.getContentResolver()
			.insert(
					MediaStore.Audio.Media
					.getContentUriForPath(k
							.getAbsolutePath()),
					values);
			ringtoneType=RingtoneManager.TYPE_ALARM;
			break;			

		default:
			break;
		}
		// Setting the default, showing the toast and opening the picker share one try block: if
		// setting the default throws, a failure toast shows instead of the success toast and the
		// picker. The toast text mentions a ringtone for all three types.
		try {
			RingtoneManager.setActualDefaultRingtoneUri(
					ctx, ringtoneType,
					newUri);

			Toast.makeText(ctx, "Ringtone has been set successfully",
					Toast.LENGTH_SHORT).show();
			// Opens the system picker with the newly inserted URI preselected and the picker type
			// matching the default just changed.
			showRingtonePicker(ctx,newUri,ringtoneType);
		} catch (Exception e) {
			Toast.makeText(ctx, "Ringtone could not be set",
					Toast.LENGTH_SHORT).show();
		}		
	}
	/**
	 * Builds a system ringtone picker intent for ringtoneType and starts it with startActivity, so
	 * the user's choice is never returned to this class. Example: TYPE_NOTIFICATION gives the
	 * title "Select Notification Tone"; any type outside the three listed gets "Select Tone".
	 */
	public static void showRingtonePicker(Context contecto,Uri ringtoneUri,int ringtoneType) {
		final Intent ringtonePickerIntent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
		ringtonePickerIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,
				ringtoneType);
		switch (ringtoneType) {
		case RingtoneManager.TYPE_RINGTONE:
			ringtonePickerIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Ringtone");
			break;
		case RingtoneManager.TYPE_NOTIFICATION:
			ringtonePickerIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Notification Tone");
			break;
		case RingtoneManager.TYPE_ALARM:
			ringtonePickerIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Alarm Tone");
			break;
		default:
			ringtonePickerIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Tone");
			break;
		}
		// With a URI the picker opens with that tone selected; without one, null is passed as the
		// existing URI.
		if(ringtoneUri != null)  {      
			ringtonePickerIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, ringtoneUri);  
		}
		else {
			// The cast picks the Parcelable overload of putExtra; a bare null would match several
			// overloads and not compile.
			ringtonePickerIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, (Parcelable) null);
		}
		contecto.startActivity(ringtonePickerIntent);
	}	

	@Override
	public int getCount() {
		// Row count comes straight from the label array, so the list shows exactly mStrings.length
		// rows.
		return mStrings.length;
	}

	@Override
	public  String getItem(int position) {
		return mStrings[position];
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id, 0.
		return 0;
	}	
	/**
	 * Delegates to saveas and drops its boolean result, so a failed save is not reported to the
	 * caller.
	 */
	public void poner_ringtone(int posicion,Dialog dialogo2) {
		saveas(posicion,dialogo2);		

	}	
	/**
	 * Same copy, scan and MediaStore steps as guardar_ringtono with opcion 0, but always as a
	 * ringtone and without the picker. Returns false if reading or writing the file fails and
	 * leaves the dialog shown; on success it sets the default ringtone, shows a toast, hides the
	 * dialog and returns true.
	 */
	public boolean saveas(int posicion,Dialog dialogo2) {
		String nombre="";
		// Used only when posicion is outside 0 to 42; nombre then stays as initialised, so the
		// file is named ".mp3" and holds the murmur clip.
		InputStream fIn = ctx.getResources().openRawResource(R.raw.murmur);
		switch (posicion) {

		case 0:
			fIn = ctx.getResources().openRawResource(R.raw.cementerio);	
			nombre="cementerio";

			break;
		case 1:
			fIn = ctx.getResources().openRawResource(R.raw.saw);	
			nombre="saw";

			break;
		case 2:
			fIn = ctx.getResources().openRawResource(R.raw.scarychildren);
			nombre="scarychildren";

			break;
		case 3:
			fIn = ctx.getResources().openRawResource(R.raw.musicahalloween);	
			nombre="musicahalloween";

			break;
		case 4:
			fIn = ctx.getResources().openRawResource(R.raw.chainsaw);
			nombre="chainshaw";

			break;
		case 5:
			fIn = ctx.getResources().openRawResource(R.raw.psicofoniauno);	
			nombre="psicouno";

			break;
		case 6:
			fIn = ctx.getResources().openRawResource(R.raw.chicosmaiz);	
			nombre="chicosmaiz";

			break;
		case 7:
			fIn = ctx.getResources().openRawResource(R.raw.zombiescalling);
			nombre="zombiescalling";

			break;
		case 8:
			fIn = ctx.getResources().openRawResource(R.raw.profecia);	
			nombre="profecia";

			break;
		case 9:

			fIn = ctx.getResources().openRawResource(R.raw.scarydoor);	
			nombre="scary";
			break;
		case 10:
			fIn = ctx.getResources().openRawResource(R.raw.risalucyfer);
			nombre="risalucifer";

			break;

		case 11:
			fIn = ctx.getResources().openRawResource(R.raw.scarydoor);

			nombre="scarydoor";
			break;
		case 12:
			fIn = ctx.getResources().openRawResource(R.raw.zombiemsg);

			nombre="zombiemsg";
			break;
		case 13:
			fIn = ctx.getResources().openRawResource(R.raw.fredy);	
			nombre="freddy";

			break;
		case 14:
			fIn = ctx.getResources().openRawResource(R.raw.grito);
			nombre="grito";

			break;
		case 15:

			fIn = ctx.getResources().openRawResource(R.raw.susurroscementerio);	
			nombre="susurroscementerio";
			break;
		case 16:
			fIn = ctx.getResources().openRawResource(R.raw.campanas);
			nombre="campanas";

			break;

		case 17:
			fIn = ctx.getResources().openRawResource(R.raw.scarywolf);

			nombre="scarywolf";
			break;
		case 18:
			fIn = ctx.getResources().openRawResource(R.raw.iseeyou);

			nombre="iseeyou";
			break;
		case 19:
			fIn = ctx.getResources().openRawResource(R.raw.exorcista);	
			nombre="exorcista";

			break;
		case 20:
			fIn = ctx.getResources().openRawResource(R.raw.zombiesarecoming);
			nombre="zombiescoming";

			break;
		case 21:

			fIn = ctx.getResources().openRawResource(R.raw.gritopanico);	
			nombre="gritopanico";
			break;
		case 22:
			fIn = ctx.getResources().openRawResource(R.raw.zeehorrorshow);
			nombre="zee";

			break;

		case 23:
			fIn = ctx.getResources().openRawResource(R.raw.whyyou);

			nombre="whyyou";
			break;
		case 24:
			fIn = ctx.getResources().openRawResource(R.raw.die);

			nombre="die";
			break;
		case 25:
			fIn = ctx.getResources().openRawResource(R.raw.spirits);	
			nombre="spirits";

			break;
		case 26:
			fIn = ctx.getResources().openRawResource(R.raw.dead_man_walking);
			nombre="deadman";

			break;
		case 27:

			fIn = ctx.getResources().openRawResource(R.raw.screeching_monster);	
			nombre="screeching";
			break;
		case 28:
			fIn = ctx.getResources().openRawResource(R.raw.scary_echoes);
			nombre="scary";

			break;

		case 29:
			fIn = ctx.getResources().openRawResource(R.raw.man_being_whipped);

			nombre="manwhipped";
			break;
		case 30:
			fIn = ctx.getResources().openRawResource(R.raw.demented_man_howling);

			nombre="demented1";
			break;
		case 31:
			fIn = ctx.getResources().openRawResource(R.raw.growl);	
			nombre="growl";

			break;
		case 32:
			fIn = ctx.getResources().openRawResource(R.raw.scream1);
			nombre="scream1";

			break;
		case 33:

			fIn = ctx.getResources().openRawResource(R.raw.monster_fight);	
			nombre="monsterfight";
			break;
		case 34:
			fIn = ctx.getResources().openRawResource(R.raw.brains);
			nombre="brains";

			break;

		case 35:
			fIn = ctx.getResources().openRawResource(R.raw.cadenas);

			nombre="cadenas";
			break;
		case 36:
			fIn = ctx.getResources().openRawResource(R.raw.fredi);

			nombre="fredi";
			break;
		case 37:
			fIn = ctx.getResources().openRawResource(R.raw.haunted);	
			nombre="haunted";

			break;
		case 38:
			fIn = ctx.getResources().openRawResource(R.raw.insta);
			nombre="insta";

			break;
		case 39:

			fIn = ctx.getResources().openRawResource(R.raw.letmein);	
			nombre="letmein";
			break;
		case 40:
			fIn = ctx.getResources().openRawResource(R.raw.musicone);
			nombre="musicone";

			break;

		case 41:
			fIn = ctx.getResources().openRawResource(R.raw.musictwo);
			nombre="musictwo";
			break;
		case 42:
			fIn = ctx.getResources().openRawResource(R.raw.thunder);
			nombre="thunder";

			break;			

		default:
			break;

		}	
		// Declared without a value: b is assigned only inside the try, and because the catch
		// returns, the compiler treats it as definitely assigned after the block.
		byte b[];
		try {
			b = new byte[fIn.available()];
			fIn.read(b);
			fIn.close();
		} catch (IOException err) {
			return false;
		}
		// Same directory and naming as guardar_ringtono, so both methods write the same file for a
		// given position.
		String path = "/sdcard/horror/";
		String filename = nombre+".mp3";
		boolean exists = (new File(path)).exists();
		if (!exists){new File(path).mkdirs();}	
		try (FileOutputStream save = new FileOutputStream(path+filename)) {
			save.write(b);	
			save.flush();


		} catch (FileNotFoundException e) {
			return false;
		} catch (IOException e) {
			return false;			
		}
		ctx.sendBroadcast(new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
				Uri.parse("file://" + path + filename)));
		File k = new File(path, filename);

		// Flags the row as a ringtone only; notification, alarm and music are set false.
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA,
				k.getAbsolutePath());
		values.put(MediaStore.MediaColumns.TITLE, nombre);
		values.put(MediaStore.MediaColumns.MIME_TYPE,
				"audio/mp3");
		values.put(MediaStore.Audio.Media.ARTIST,
		"cssounds ");
		values.put(MediaStore.Audio.Media.IS_RINGTONE,
				true);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION,
				false);

		values.put(MediaStore.Audio.Media.IS_ALARM, false);

		values.put(MediaStore.Audio.Media.IS_MUSIC,
				false);

		Uri newUri = ctx
		.getContentResolver()
		.insert(
				MediaStore.Audio.Media
				.getContentUriForPath(k
						.getAbsolutePath()),
						values);


		RingtoneManager.setActualDefaultRingtoneUri(
				ctx, RingtoneManager.TYPE_RINGTONE,
				newUri);

		Toast.makeText(ctx, "Ringtone has been set successfully",
				Toast.LENGTH_SHORT).show();	
		// Reached only after every step above succeeds; the earlier return false paths leave
		// dialogo2 visible.
		dialogo2.hide();
		return true;

	}

	/**
	 * Writes the same /sdcard/horror copy as guardar_ringtono, then offers it through a share
	 * chooser; the file is not media scanned or inserted into MediaStore. A failure to open or
	 * write the file returns silently and no chooser appears.
	 */
	public void compartir(int posicion) {		
		byte b[] = null;
		String nombre="";
		InputStream fIn = ctx.getResources().openRawResource(
				R.raw.cementerio);	
		switch (posicion) {
		case 0:
			fIn = ctx.getResources().openRawResource(
					R.raw.cementerio);	
			nombre="cementerio";

			break;
		case 1:
			fIn = ctx.getResources().openRawResource(
					R.raw.saw);	
			nombre="saw";

			break;
		case 2:
			fIn = ctx.getResources().openRawResource(
					R.raw.scarychildren);
			nombre="scarychildren";

			break;
		case 3:
			fIn = ctx.getResources().openRawResource(
					R.raw.musicahalloween);	
			nombre="musicahalloween";

			break;
		case 4:
			fIn = ctx.getResources().openRawResource(
					R.raw.chainsaw);
			nombre="chainshaw";

			break;
		case 5:
			fIn = ctx.getResources().openRawResource(
					R.raw.psicofoniauno);	
			nombre="psicouno";

			break;
		case 6:
			fIn = ctx.getResources().openRawResource(
					R.raw.chicosmaiz);	
			nombre="chicosmaiz";

			break;
		case 7:
			fIn = ctx.getResources().openRawResource(
					R.raw.zombiescalling);
			
			nombre="zombiescalling";

			break;
		case 8:
			fIn = ctx.getResources().openRawResource(
					R.raw.profecia);	
			nombre="profecia";

			break;
		case 9:

			fIn = ctx.getResources().openRawResource(
					R.raw.scarydoor);	
			nombre="scary";
			break;
		case 10:
			fIn = ctx.getResources().openRawResource(
					R.raw.risalucyfer);	
			
			nombre="risalucifer";

			break;

		case 11:
			fIn = ctx.getResources().openRawResource(
					R.raw.scarydoor);

			nombre="scarydoor";
			break;
		case 12:
			fIn = ctx.getResources().openRawResource(
					R.raw.zombiemsg);

			nombre="zombiemsg";
			break;
		case 13:
			fIn = ctx.getResources().openRawResource(
					R.raw.fredy);	
			nombre="freddy";

			break;
		case 14:
			fIn = ctx.getResources().openRawResource(
					R.raw.grito);
			nombre="grito";

			break;
		case 15:

			fIn = ctx.getResources().openRawResource(
					R.raw.susurroscementerio);	
			nombre="susurroscementerio";
			break;
		case 16:
			fIn = ctx.getResources().openRawResource(
					R.raw.campanas);
			nombre="campanas";

			break;

		case 17:
			fIn = ctx.getResources().openRawResource(
					R.raw.scarywolf);

			nombre="scarywolf";
			break;
		case 18:
			fIn = ctx.getResources().openRawResource(
					R.raw.iseeyou);

			nombre="iseeyou";
			break;
		case 19:
			fIn = ctx.getResources().openRawResource(
					R.raw.exorcista);	
			nombre="exorcista";

			break;
		case 20:
			fIn = ctx.getResources().openRawResource(
					R.raw.zombiesarecoming);
			nombre="zombiescoming";

			break;
		case 21:

			fIn = ctx.getResources().openRawResource(
					R.raw.gritopanico);	
			nombre="gritopanico";
			break;
		case 22:
			fIn = ctx.getResources().openRawResource(
					R.raw.zeehorrorshow);
			nombre="zee";

			break;

		case 23:
			fIn = ctx.getResources().openRawResource(
					R.raw.whyyou);

			nombre="whyyou";
			break;
		case 24:
			fIn = ctx.getResources().openRawResource(
					R.raw.die);

			nombre="die";
			break;
		case 25:
			fIn = ctx.getResources().openRawResource(
					R.raw.spirits);	
			nombre="spirits";

			break;
		case 26:
			fIn = ctx.getResources().openRawResource(
					R.raw.dead_man_walking);
			nombre="deadman";

			break;
		case 27:

			fIn = ctx.getResources().openRawResource(
					R.raw.screeching_monster);	
			nombre="screeching";
			break;
		case 28:
			fIn = ctx.getResources().openRawResource(
					R.raw.scary_echoes);
			nombre="scary";

			break;

		case 29:
			fIn = ctx.getResources().openRawResource(
					R.raw.man_being_whipped);

			nombre="manwhipped";
			break;
		case 30:
			fIn = ctx.getResources().openRawResource(
					R.raw.demented_man_howling);

			nombre="demented1";
			break;
		case 31:
			fIn = ctx.getResources().openRawResource(
					R.raw.growl);	
			nombre="growl";

			break;
		case 32:
			fIn = ctx.getResources().openRawResource(
					R.raw.scream1);
			nombre="scream1";

			break;
		case 33:

			fIn = ctx.getResources().openRawResource(
					R.raw.monster_fight);	
			nombre="monsterfight";
			break;
		case 34:
			fIn = ctx.getResources().openRawResource(
					R.raw.brains);
			nombre="brains";

			break;

		case 35:
			fIn = ctx.getResources().openRawResource(
					R.raw.cadenas);

			nombre="cadenas";
			break;
		case 36:
			fIn = ctx.getResources().openRawResource(
					R.raw.fredi);

			nombre="fredi";
			break;
		case 37:
			fIn = ctx.getResources().openRawResource(
					R.raw.haunted);	
			nombre="haunted";

			break;
		case 38:
			fIn = ctx.getResources().openRawResource(
					R.raw.insta);
			nombre="insta";

			break;
		case 39:

			fIn = ctx.getResources().openRawResource(
					R.raw.letmein);	
			nombre="letmein";
			break;
		case 40:
			fIn = ctx.getResources().openRawResource(
					R.raw.musicone);
			nombre="musicone";

			break;

		case 41:
			fIn = ctx.getResources().openRawResource(
					R.raw.musictwo);
			nombre="musictwo";
			break;
		case 42:
			fIn = ctx.getResources().openRawResource(
					R.raw.thunder);
			nombre="thunder";

			break;			

		default:
			break;
		}
		try {

			// An IOException while reading is caught and ignored, and execution continues to the
			// write below.
			b = new byte[fIn.available()];
			fIn.read(b);
			fIn.close();
		} catch (IOException err) {

		}
		String path = "/sdcard/horror/";
		String filename = nombre+".mp3";
		boolean exists = (new File(path)).exists();
		if (!exists){new File(path).mkdirs();}	
		try (FileOutputStream save = new FileOutputStream(path+filename)) {
			save.write(b);	
			save.flush();

		} catch (FileNotFoundException e) {
			return;
		} catch (IOException e) {
			return;
		}


		// setType below also clears the data URI set in this constructor, so the intent goes out
		// with only the audio/mpeg type and the EXTRA_STREAM file URI.
		Intent sendIntent = new Intent(Intent.ACTION_SEND,Uri.parse("mms://"));
		// Rebuilds the path from the same literal and nombre used for the write above, so it
		// points at the file just saved.
		sendIntent.putExtra(
				Intent.EXTRA_STREAM,Uri.fromFile(new File("/sdcard/horror/"+nombre+".mp3")));
		sendIntent.setType("audio/mpeg");
		// createChooser makes the system show the app list each time instead of using a remembered
		// default.
		ctx.startActivity(Intent.createChooser(sendIntent, "Enviar:"));      



	}
	/**
	 * Stops any sound still playing and releases that player, then replaces mMediaPlayer with a new
	 * player for the chosen position and starts it once on the music stream.
	 */
	public void reproducir_sonido(int posicion){
		// stop is called only while playing, but release always runs because the old player is
		// about to be replaced; on the first call this releases the idle player created by the
		// field initialiser.
		if (mMediaPlayer.isPlaying()) {
			mMediaPlayer.stop();
		}		
		mMediaPlayer.release();
		// Each case swaps in a player built by MediaPlayer.create for the row's raw clip.
		switch (posicion) {
		case 0:
			mMediaPlayer = MediaPlayer.create(ctx,
					R.raw.cementerio);

			break;
		case 1:
			mMediaPlayer = MediaPlayer.create(ctx, R.raw.saw);
			break;
		case 2:
			mMediaPlayer = MediaPlayer.create(ctx, R.raw.scarychildren);
			break;
		case 3:
			mMediaPlayer = MediaPlayer.create(ctx, R.raw.musicahalloween);
			break;
		case 4:
			mMediaPlayer = MediaPlayer.create(ctx, R.raw.chainsaw);
			break;
		case 5:
			mMediaPlayer = MediaPlayer.create(ctx, R.raw.psicofoniauno);
			break;
		case 6:
			mMediaPlayer = MediaPlayer.create(ctx, R.raw.chicosmaiz);
			break;
		case 7:
			mMediaPlayer = MediaPlayer.create(ctx, R.raw.zombiescalling);
			break;
		case 8:
			mMediaPlayer = MediaPlayer.create(ctx, R.raw.profecia);
			break;
		case 9:

			mMediaPlayer = MediaPlayer.create(ctx, R.raw.scarydoor);
			break;
		case 10:
			mMediaPlayer = MediaPlayer.create(ctx, R.raw.risalucyfer);
			break;
		case 11:
			mMediaPlayer = MediaPlayer.create(ctx, R.raw.psicosis);
			break;
		case 12:
			mMediaPlayer = MediaPlayer.create(ctx, R.raw.scarynight);
			break;
		case 13:
			mMediaPlayer = MediaPlayer.create(ctx, R.raw.fredy);
			break;
		case 14:
			mMediaPlayer = MediaPlayer.create(ctx, R.raw.grito);
			break;
		case 15:
			mMediaPlayer = MediaPlayer.create(ctx, R.raw.susurroscementerio);
			break;
		case 16:
			mMediaPlayer = MediaPlayer.create(ctx, R.raw.campanas);
			break;
		case 17:
			mMediaPlayer = MediaPlayer.create(ctx, R.raw.scarywolf);
			break;
		case 18:
			mMediaPlayer = MediaPlayer.create(ctx, R.raw.iseeyou);
			break;
		case 19:
			mMediaPlayer = MediaPlayer.create(ctx,
					R.raw.exorcista);

			break;
		case 20:
			mMediaPlayer = MediaPlayer.create(ctx, R.raw.zombiesarecoming);
			break;
		case 21:

			mMediaPlayer = MediaPlayer.create(ctx, R.raw.gritopanico);
			break;
		case 22:
			mMediaPlayer = MediaPlayer.create(ctx, R.raw.zeehorrorshow);
			break;
		case 23:
			mMediaPlayer = MediaPlayer.create(ctx, R.raw.whyyou);
			break;
		case 24:
			mMediaPlayer = MediaPlayer.create(ctx, R.raw.die);
			break;
		case 25:
			mMediaPlayer = MediaPlayer.create(ctx, R.raw.spirits);
			break;
		case 26:
			mMediaPlayer = MediaPlayer.create(ctx, R.raw.dead_man_walking);
			break;
		case 27:

			mMediaPlayer = MediaPlayer.create(ctx, R.raw.screeching_monster);
			break;
		case 28:
			mMediaPlayer = MediaPlayer.create(ctx, R.raw.scary_echoes);
			break;
		case 29:

			mMediaPlayer = MediaPlayer.create(ctx, R.raw.man_being_whipped);
			break;
		case 30:
			mMediaPlayer = MediaPlayer.create(ctx, R.raw.demented_man_howling);
			break;
		case 31:
			mMediaPlayer = MediaPlayer.create(ctx, R.raw.growl);
			break;
		case 32:
			mMediaPlayer = MediaPlayer.create(ctx, R.raw.scream1);
			break;
		case 33:

			mMediaPlayer = MediaPlayer.create(ctx, R.raw.monster_fight);
			break;
		case 34:
			mMediaPlayer = MediaPlayer.create(ctx, R.raw.brains);
			break;
		case 35:
			mMediaPlayer = MediaPlayer.create(ctx, R.raw.cadenas);
			break;
		case 36:
			mMediaPlayer = MediaPlayer.create(ctx, R.raw.fredi);
			break;
		case 37:
			mMediaPlayer = MediaPlayer.create(ctx, R.raw.haunted);
			break;
		case 38:
			mMediaPlayer = MediaPlayer.create(ctx, R.raw.insta);
			break;
		case 39:

			mMediaPlayer = MediaPlayer.create(ctx, R.raw.letmein);
			break;
		case 40:
			mMediaPlayer = MediaPlayer.create(ctx, R.raw.musicone);
			break;
		case 41:
			mMediaPlayer = MediaPlayer.create(ctx, R.raw.musictwo);
			break;
		case 42:
			mMediaPlayer = MediaPlayer.create(ctx, R.raw.thunder);
			break;

		default:
			break;
		}
		// Playback uses the music stream and plays once.
		mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mMediaPlayer.setLooping(false);
		// After start the new player is stored on the context, so ctx must be a Horrorifico; any
		// other context type throws ClassCastException on the next line.
		mMediaPlayer.start();
		((Horrorifico) ctx).mp = mMediaPlayer;
	}

	/**
	 * A new row is inflated on every call and convertView is never reused, so each row gets fresh
	 * listeners that capture its final position.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {		
		// create a new view of my layout and inflate it in the row
		convertView = mInflater.inflate( mViewResourceId, null );
		// The typeface is loaded from the assets folder again for every row.
		Typeface myTypeface = Typeface.createFromAsset(ctx.getAssets(), "gruntreaper.ttf");
		final TextView txt = convertView.findViewById( R.id.option_text );
		txt.setTypeface(myTypeface);
		// Set the image for the image view
		final ImageView iv = convertView.findViewById( R.id.option_icon );
		// The icon comes from mIcons at the same index as the label, which keeps icon and text
		// paired.
		iv.setImageDrawable( mIcons.getDrawable( position ) );		
		final ImageButton bopcion= convertView.findViewById( R.id.botonoption );
		final ImageButton bplay= convertView.findViewById( R.id.botonplay );		
		// The options button records the row before showing the shared menu; reversing those two
		// steps would let the menu act on the previously selected row.
		bopcion.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {	
				Animation fadeInAnimation = AnimationUtils.loadAnimation( ctx, R.anim.pardadeo);
				bopcion.startAnimation(fadeInAnimation);
				mSelectedRow=position;                  
				mQuickAction.show (v);
			}
		});	

		// The play button passes its captured position to reproducir_sonido, which stops and
		// replaces whatever clip is playing.
		bplay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {		
				Animation fadeInAnimation = AnimationUtils.loadAnimation( ctx, R.anim.pardadeo);
				bplay.startAnimation(fadeInAnimation);				

				reproducir_sonido(position);


			}
		});		
		// Writes the label into option_text, which got the custom typeface above.
		txt.setText( mStrings[position] );
		// The freshly inflated row is returned; the parent argument is not used for inflation.
		return convertView;
	}
}
