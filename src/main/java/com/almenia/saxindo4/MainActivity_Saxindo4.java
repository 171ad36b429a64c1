/*
 * A single screen that plays bundled clips in one VideoView, lists them in a grid, and shows
 * banner and interstitial ads. onCreate sets up the ads, the grid and its click handler, then
 * calls playAll with "Music 1" so the clips play one after another. A grid tap calls playSaxo,
 * which loops one clip, or restarts the chain when "Play All" is tapped. Both playback methods
 * share myVideoView1, the one MediaController, tv_message and the position field, and each
 * replaces the previous OnPreparedListener. The gridClick flag ties input to the interstitial:
 * Back clears it, so closing the ad opens the exit dialog, while a grid tap sets it, so closing
 * the ad only reloads.
 */
package com.almenia.saxindo4;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity_Saxindo4 extends Activity {

	private MediaController mediaControls1;
	private VideoView myVideoView1;
	private int widthLayar;
	private Animation animSlide;
	private LinearLayout layoutInduk;

	private AdView mAdView, mAdView2, mAdView3, mAdView4;
	private InterstitialAd mInterstitialAd;

	private TextView tvClicked;
	/**
	 * judulSaxo holds the title last tapped or started; judulSaxo2 holds the title playAll will
	 * start when the current clip completes.
	 */
	private String judulSaxo, judulSaxo2;
	/**
	 * True after a grid tap and false after Back; onAdClosed reads it to decide whether the exit
	 * dialog follows the ad.
	 */
	private boolean gridClick;
	private int nomorJudul;
	private GridView gridView;

	private TextView tv_message;

	/**
	 * Playback offset passed to seekTo in both prepared listeners; nothing in this class assigns
	 * it after this, so it stays 0 and each clip starts from the beginning.
	 */
	private int position = 0;
	/**
	 * Adapter index of the highlighted title, -1 while none has been tapped.
	 */
	private int previousSelectedPosition = -1;
	private Handler handler = new Handler();

	float posisiX = 0;
	private Drawable[] backgrounds = new Drawable[3];

	/**
	 * Index 0 is the "Play All" entry; playSaxo and playAll pick a clip by matching these exact
	 * strings, so renaming one here needs the same change in their switch cases.
	 */
	static final String[] titles = new String[] { "Play All", "Music 1",
			"Music 2", "Music 3", "Music 4", "Music 5", "Music 6", "Music 7",
			"Music 8" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_saxindo4);
		// Keeps the display on for as long as this window is shown, so the screen does not turn
		// off during playback.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		nomorJudul = 1;

		mInterstitialAd = new InterstitialAd(getApplicationContext());
		mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		if (!mInterstitialAd.isLoaded()) {
			requestNewInterstitial();
		}
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// Loads the next interstitial as soon as this one closes, so a later tap or Back
				// press has one ready; isLoaded stays false until that load finishes.
				requestNewInterstitial();
				// gridClick is false only when Back showed the ad, so the exit dialog follows only
				// that case.
				if (!gridClick) {
					showDialogFinish();
				}
			}
		});

		mAdView = findViewById(R.id.ad_view);
		mAdView.loadAd(new AdRequest.Builder().build());

		mAdView2 = findViewById(R.id.ad_view2);
		mAdView2.loadAd(new AdRequest.Builder().build());

		mAdView3 = findViewById(R.id.ad_view3);
		mAdView3.loadAd(new AdRequest.Builder().build());

		mAdView4 = findViewById(R.id.ad_view4);
		mAdView4.loadAd(new AdRequest.Builder().build());

		gridView = findViewById(R.id.gridView1);

		tv_message = findViewById(R.id.tv_message);

		// A mutable copy of titles backs the adapter, and getView reads each label from this same
		// list by position.
		final List<String> titleList = new ArrayList<String>(Arrays.asList(titles));
		gridView.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, titleList) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled view may still be amber from an earlier item, so the color is reset
				// to white before the highlight check.
				TextView tv = (TextView) super.getView(position, convertView, parent);
				tv.setTextColor(Color.WHITE);
				// keep the clicked item highlighted
				if (position == previousSelectedPosition) {
					// Views get recycled as the grid scrolls, so the clicked position is set amber
					// again each time its view is bound; the highlight follows the item, not the view.
					tv.setTextColor(Color.parseColor("#FFC107"));
				}
				tv.setGravity(Gravity.CENTER);
				tv.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
				tv.setText(titleList.get(position));
				return tv;
			}
		});

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view,
					final int position, long id) {

				// The label is read from the tapped view, so "Play All" reaches playSaxo as that
				// literal string.
				judulSaxo = ((TextView) view).getText().toString();
				tvClicked = (TextView) view;

				// getChildAt takes a position among the visible child views, so the adapter position
				// is offset by the first visible one; it gives null while previousSelectedPosition is
				// -1 or that item is scrolled out of view, and the guard below keeps that null unused.
				TextView previousSelectedView = (TextView) gridView.getChildAt(previousSelectedPosition
						- gridView.getFirstVisiblePosition());
				// The first time, nothing was selected before
				if (previousSelectedView != null) {
					previousSelectedView.setSelected(false);
					previousSelectedView.setTextColor(Color.WHITE);
				}
				// Set after the previous label is reset, so a label tapped twice stays highlighted.
				tvClicked.setTextColor(Color.parseColor("#FFC107"));
				// The stored value is the adapter position; getView uses it to keep the highlight.
				previousSelectedPosition = position;

				playSaxo(judulSaxo);

				// Set after playSaxo so that closing the interstitial shown next does not open the
				// exit dialog.
				gridClick = true;

				// Shown only when a load has finished; otherwise the tap just plays, and gridClick
				// stays true until Back.
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				}
			}
		});

		myVideoView1 = findViewById(R.id.video_view1);

		// Starts the chained sequence at launch without highlighting any grid item, because
		// previousSelectedPosition is still -1.
		judulSaxo = "Music 1";
		playAll(judulSaxo);
		tv_message.setText("Title : Million years ago - Saxophone");
	}

	/**
	 * Scales dp by the display density and truncates to whole pixels; for example, at density 1.5,
	 * 10 dp gives 15 px, and 7 dp gives 10 px because 10.5 is truncated.
	 */
	public static int getPixelsFromDPs(Activity activity, int dps) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dps, activity.getResources().getDisplayMetrics());
	}

	// ---------Method for Button---------------//
	public void share(View view) {
		// Has the View-argument signature used by layout onClick handlers; it offers a store link
		// as plain text through a chooser.
		Intent i = new Intent(android.content.Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(android.content.Intent.EXTRA_TEXT,
				"https://play.google.com/store/apps/details?id=com.example.app");
		startActivity(Intent.createChooser(i, "Share MILLION YEARS AGO"));
	}

	// --------------Method for Button--------------//
	public void otherApps(View view) {
		// Asks whichever app handles the market: scheme to show a store search.
		Intent webIntent = new Intent(Intent.ACTION_VIEW);
		webIntent.setData(Uri.parse("market://search?q=examplestudio"));
		startActivity(webIntent);
	}

	private void requestNewInterstitial() {
		mInterstitialAd.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Plays one title on loop, or starts the chained sequence from "Music 1" when "Play All" is
	 * tapped. The title text is what selects the clip, so it must match one of the strings in
	 * titles exactly.
	 */
	public void playSaxo(String judul) {
		// "Play All" resets judulSaxo to "Music 1" and hands over to playAll, so the tapped label
		// itself is not kept.
		if (judul.equals("Play All")) {
			judulSaxo = "Music 1";
			playAll(judulSaxo);
		} else {
			// check if mediaControls are null to avoid multiple instances
			if (mediaControls1 == null) {
				mediaControls1 = new MediaController(this);
			}
			try {
				// The one controller is re-anchored to the video view on every call, so its bar
				// appears over the current clip.
				mediaControls1.setAnchorView(myVideoView1);
				myVideoView1.setMediaController(mediaControls1);
				// A title with no matching case leaves the current source and caption unchanged,
				// but the prepared listener below is still replaced.
				switch (judul) {
				case "Music 1":
					myVideoView1.setVideoURI(Uri.parse("android.resource://"
							+ getPackageName() + "/"
							+ R.raw.million_years_ago_saxophone));
					tv_message.setText("Title : Million years ago - Saxophone");
					break;
				case "Music 2":
					myVideoView1.setVideoURI(Uri.parse("android.resource://"
							+ getPackageName() + "/"
							+ R.raw.million_years_ago_violin));
					tv_message.setText("Title : Million years ago - Violin");
					break;
				case "Music 3":
					myVideoView1.setVideoURI(Uri.parse("android.resource://"
							+ getPackageName() + "/"
							+ R.raw.million_years_ago_electric));
					tv_message
							.setText("Title : Million years ago - Electric guitar");
					break;
				case "Music 4":
					myVideoView1.setVideoURI(Uri.parse("android.resource://"
							+ getPackageName() + "/"
							+ R.raw.million_years_ago_acoustic));
					tv_message
							.setText("Title : Million years ago - Acoustic guitar");
					break;
				case "Music 5":
					myVideoView1.setVideoURI(Uri.parse("android.resource://"
							+ getPackageName() + "/"
							+ R.raw.million_years_saxo_piano));
					tv_message.setText("Title : Million years ago - Piano");
					break;
				case "Music 6":
					myVideoView1.setVideoURI(Uri.parse("android.resource://"
							+ getPackageName() + "/"
							+ R.raw.million_years_ago_harmonica));
					tv_message.setText("Title : Million years ago - Harmonica");
					break;
				case "Music 7":
					myVideoView1.setVideoURI(Uri.parse("android.resource://"
							+ getPackageName() + "/"
							+ R.raw.million_years_ago_beat_instrumental));
					tv_message
							.setText("Title : Million years ago - Beat instrumental");
					break;
				case "Music 8":
					myVideoView1.setVideoURI(Uri.parse("android.resource://"
							+ getPackageName() + "/"
							+ R.raw.million_years_flute));
					tv_message.setText("Title : Million years ago - Flute");
					break;
				}

			} catch (Exception e) {
			}

			myVideoView1.requestFocus();
			// Replaces any listener set by playAll; it runs once the new source is ready, not at
			// this point.
			myVideoView1
					.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						@Override
						public void onPrepared(MediaPlayer mp) {
							// Looping makes the one clip repeat, and playSaxo sets no completion
							// listener of its own, so this path does not move on to another title.
							mp.setLooping(true);
							myVideoView1.seekTo(position);
							if (position == 0) {
								myVideoView1.start();
							} else {
								myVideoView1.pause();
							}
						}
					});
		}
	}

	public void playAll(String judul) {
		// check if mediaControls are null to avoid multiple instances

		if (mediaControls1 == null) {
			mediaControls1 = new MediaController(this);
		}
		try {
			mediaControls1.setAnchorView(myVideoView1);
			myVideoView1.setMediaController(mediaControls1);
			// Each case also records the following title in judulSaxo2, wrapping from "Music 8"
			// back to "Music 1", so the chain cycles without end; for example, playAll("Music 3")
			// plays the electric guitar clip and sets judulSaxo2 to "Music 4".
			switch (judul) {
			case "Music 1":
				judulSaxo2 = "Music 2";
				myVideoView1.setVideoURI(Uri.parse("android.resource://"
						+ getPackageName() + "/"
						+ R.raw.million_years_ago_saxophone));
				tv_message.setText("Title : Million years ago - Saxophone");
				break;
			case "Music 2":
				judulSaxo2 = "Music 3";
				myVideoView1.setVideoURI(Uri.parse("android.resource://"
						+ getPackageName() + "/"
						+ R.raw.million_years_ago_violin));
				tv_message.setText("Title : Million years ago - Violin");
				break;
			case "Music 3":
				judulSaxo2 = "Music 4";
				myVideoView1.setVideoURI(Uri.parse("android.resource://"
						+ getPackageName() + "/"
						+ R.raw.million_years_ago_electric));
				tv_message
						.setText("Title : Million years ago - Electric guitar");
				break;
			case "Music 4":
				judulSaxo2 = "Music 5";
				myVideoView1.setVideoURI(Uri.parse("android.resource://"
						+ getPackageName() + "/"
						+ R.raw.million_years_ago_acoustic));
				tv_message
						.setText("Title : Million years ago - Acoustic guitar");
				break;
			case "Music 5":
				judulSaxo2 = "Music 6";
				myVideoView1.setVideoURI(Uri.parse("android.resource://"
						+ getPackageName() + "/"
						+ R.raw.million_years_saxo_piano));
				tv_message.setText("Title : Million years ago - Piano");
				break;
			case "Music 6":
				judulSaxo2 = "Music 7";
				myVideoView1.setVideoURI(Uri.parse("android.resource://"
						+ getPackageName() + "/"
						+ R.raw.million_years_ago_harmonica));
				tv_message.setText("Title : Million years ago - Harmonica");
				break;
			case "Music 7":
				judulSaxo2 = "Music 8";
				myVideoView1.setVideoURI(Uri.parse("android.resource://"
						+ getPackageName() + "/"
						+ R.raw.million_years_ago_beat_instrumental));
				tv_message
						.setText("Title : Million years ago - Beat instrumental");
				break;
			case "Music 8":
				judulSaxo2 = "Music 1";
				myVideoView1.setVideoURI(Uri.parse("android.resource://"
						+ getPackageName() + "/" + R.raw.million_years_flute));
				tv_message.setText("Title : Million years ago - Flute");
				break;
			}

		} catch (Exception e) {
		}

		// Reached even if the switch threw, for example on a null title, since a switch on a null
		// String throws NullPointerException; the prepared listener is still replaced.
		myVideoView1.requestFocus();
		myVideoView1.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {

				// Unlike playSaxo, this path does not set looping, so the clip ends and the
				// completion listener below fires.
				myVideoView1.seekTo(position);
				if (position == 0) {
					myVideoView1.start();
				} else {
					myVideoView1.pause();
				}

				// continue with the next title when this one ends
				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					public void onCompletion(MediaPlayer mp) {
						// Each completion calls playAll with the title saved when this clip
						// started, which sets a new source, a new prepared listener and the next
						// judulSaxo2; the chain advances through callbacks, not a growing stack.
						playAll(judulSaxo2);
					}
				});
			}
		});
	}

	@Override
	public void onPause() {
		// Each banner is paused before super.onPause and resumed after super.onResume below.
		if (mAdView != null) {
			mAdView.pause();
		}
		if (mAdView2 != null) {
			mAdView2.pause();
		}
		if (mAdView3 != null) {
			mAdView3.pause();
		}
		if (mAdView4 != null) {
			mAdView4.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}
		if (mAdView2 != null) {
			mAdView2.resume();
		}
		if (mAdView3 != null) {
			mAdView3.resume();
		}
		if (mAdView4 != null) {
			mAdView4.resume();
		}
	}

	@Override
	public void onDestroy() {
		// Banners are destroyed before super.onDestroy so their loading stops with the activity.
		if (mAdView != null) {
			mAdView.destroy();
		}
		if (mAdView2 != null) {
			mAdView2.destroy();
		}
		if (mAdView3 != null) {
			mAdView3.destroy();
		}
		if (mAdView4 != null) {
			mAdView4.destroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Cleared so that closing the ad shown here makes onAdClosed open the exit dialog;
			// with no ad loaded, the dialog opens at once.
			gridClick = false;
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			} else {
				showDialogFinish();
			}
			// Back is consumed here, so the default handler doesn't finish the activity behind the
			// ad or dialog; EXIT does that.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void showDialogFinish() {
		// A new dialog is built on each call, styled with the app's AlertDialogStyle.
		AlertDialog.Builder builder1 = new AlertDialog.Builder(
				MainActivity_Saxindo4.this, R.style.AlertDialogStyle);
		builder1.setTitle("MILLION YEARS AGO");
		builder1.setMessage("Do you want to EXIT or SHARE ?");
		// Cancelable, so Back or a tap outside closes the dialog and the activity stays open.
		builder1.setCancelable(true);

		builder1.setPositiveButton("SHARE",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// The dialog is closed before the chooser opens, so returning from sharing
						// shows the player without the dialog.
						dialog.cancel();
						share2();
					}
				});

		builder1.setNegativeButton("EXIT",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Only this button ends the activity, because onKeyDown consumes Back.
						finish();
					}
				});

		AlertDialog alert11 = builder1.create();
		alert11.show();
	}

	private void share2() {
		// Sends the same link through the same chooser as share, but takes no View, so the
		// dialog's SHARE button can call it.
		Intent i = new Intent(android.content.Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(android.content.Intent.EXTRA_TEXT,
				"https://play.google.com/store/apps/details?id=com.example.app");
		startActivity(Intent.createChooser(i, "Share MILLION YEARS AGO"));
	}
}
