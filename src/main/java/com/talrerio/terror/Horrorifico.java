/*
 * Full-screen list activity that shows sound entries built from string and icon array resources,
 * plus a music-volume panel and a banner ad. onCreate syncs the seek bar with the STREAM_MUSIC
 * volume, fills the list through rellenar_lista and loads the banner. The View-taking methods
 * serve as click handlers: one-step volume changes, showing or hiding the volume panel, and
 * closing. The playing player is shared through mp, which closing, onPause and onDestroy stop when
 * it is set.
 */
package com.talrerio.terror;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Horrorifico extends ListActivity {

	private AdView adView;

	/** The adapter's player that is playing, set by ImageAndTextAdapter.reproducir_sonido. */
	MediaPlayer mp;

	private MediaPlayer mMediaPlayer = new MediaPlayer();
	private InterstitialAd interstitialAd;
	private static final int MAX_VOLUME = 100;
	private AudioManager audio;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		                     WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.horrorifico);

		AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

		// The seek bar uses the stream's own volume steps, so its progress maps one to one onto
		// setStreamVolume values.
		int currentProgress = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

		int maxProgress = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		SeekBar seekbar = findViewById(R.id.seekBar1);
		// Ponemos un máximo al SeekBar.
		seekbar.setMax(maxProgress);
		// Establecemos la posición actual del SeekBar.
		seekbar.setProgress(currentProgress);
		rellenar_lista();

		// Create an ad.
		adView = new AdView(this);
		// The view has no size until the ad loads, so the layout keeps no space for it before
		// then.
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		// Add the AdView to the view hierarchy. The view will have no size
		// until the ad is loaded.
		LinearLayout layout = findViewById(R.id.LayoutMob);
		layout.addView(adView);

		// Ads are requested for the listed test devices; loadAd returns at once and loads in the
		// background.
		AdRequest adRequest = new AdRequest.Builder()

		.addTestDevice("5C72000600000001015F1A10XXXXXXXX")
		.addTestDevice("5B76EFB22F721143B7E308DXXXXXXXX")

		.build();

		// Start loading the ad in the background.
		adView.loadAd(adRequest);

	}

	public void subirvolumen(View view) {

		AudioManager audioManager = (AudioManager) getApplicationContext()
				.getSystemService(Context.AUDIO_SERVICE);
		int currentProgress = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

		// The seek bar clamps its progress to 0..max, so at a max of 15 an updated value of 16
		// still shows as 15.
		int updatedProgress = currentProgress + 1;

		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, updatedProgress,
				AudioManager.FLAG_SHOW_UI);

		// Mostramos el progreso actual en el SeekBar.
		SeekBar seekbar = findViewById(R.id.seekBar1);
		seekbar.setProgress(updatedProgress);
	}

	public void bajarvolumen(View view) {

		AudioManager audioManager = (AudioManager) getApplicationContext()
				.getSystemService(Context.AUDIO_SERVICE);
		int currentProgress = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

		// Same clamping at the low end: from 0 the request is -1 and the seek bar shows 0.
		int updatedProgress = currentProgress - 1;

		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, updatedProgress,
				AudioManager.FLAG_SHOW_UI);

		// Mostramos el progreso actual en el SeekBar.
		SeekBar seekbar = findViewById(R.id.seekBar1);
		seekbar.setProgress(updatedProgress);
	}

	public void cerraraplicacion(View view) {
		// mp stays null until the adapter starts a sound, so the check keeps closing from throwing
		// when nothing has played.
		if (mp != null)
			mp.stop();
		finish();
	}

	public void rellenar_lista() {
		final ProgressDialog dialog = ProgressDialog.show(this, "", "Loading...", true);
		final Handler handler;
		// Built on the calling (UI) thread, so handleMessage and the dialog dismissal run on the
		// main looper.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				dialog.dismiss();
			}
		};

		Thread loadList = new Thread() {
			public void run() {

				// The adapter is built on the UI thread because setListAdapter touches views; the
				// worker thread only hands off work.
				runOnUiThread(new Runnable() {
					public void run() {
						Context context = getApplicationContext();
						Resources res = context.getResources();
						String[] soundNames = res.getStringArray(R.array.country_names);
						TypedArray iconsArray = res.obtainTypedArray(R.array.country_icons);

						setListAdapter(new ImageAndTextAdapter(Horrorifico.this,
								R.layout.horrorificolistitem, soundNames, iconsArray));
					}
				});
				// This message is queued on the same main queue after the runnable above, so the
				// dialog closes only once the adapter is set.
				handler.sendEmptyMessage(0);
			}
		};
		loadList.start();

	}

	public void abrirsonido(View view) {
		LinearLayout volumePanel = findViewById(R.id.linearLayout5);
		int estado = volumePanel.getVisibility();

		// comprobamos el estado en el que se encuentra el Layout
		if (estado == View.VISIBLE) {
			volumePanel.setVisibility(View.GONE);
		} else {
			volumePanel.setVisibility(View.VISIBLE);
		}

	}

	public void reproducir(View v) {
		ListView lv = getListView();

		// linear layout donde se contienen todos los elementos
		// para acceder a los otros elementos del row

		LinearLayout vwParentRow = ((LinearLayout) v.getParent());
		// para acceder a los elementos del row (1 a 1)
		TextView rowText = (TextView) vwParentRow.getChildAt(0);

		Button rowButton = (Button) vwParentRow.getChildAt(1);

	}

	public void onPause() {
		if (mp != null)
			mp.stop();
		super.onPause();
	}

	public void onDestroy() {
		if (mp != null)
			mp.stop();
		// mMediaPlayer belongs to this activity and is released here; mp is only stopped.
		mMediaPlayer.release();
		super.onDestroy();
	}

}
