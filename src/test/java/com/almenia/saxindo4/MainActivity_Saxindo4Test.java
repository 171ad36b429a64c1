/*
 * Runs the launcher activity under Robolectric and checks what it shows and does. Each test starts
 * it from the package's launch intent, then drives it through grid taps, buttons, the back key,
 * dialog buttons or lifecycle steps. It then checks the video URI, message text, label colours,
 * started intents and ad state. Helpers map a grid position to its child view and a clip number to
 * its resource URI, and they read private fields by reflection. Playback is simulated: prepare()
 * hands a fresh MediaPlayer to the VideoView's prepared listener, and that player's shadow fires
 * completion.
 */
package com.almenia.saxindo4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivity_Saxindo4Test {

	/**
	 * Highlight colour of the tapped title; every other label stays Color.WHITE.
	 */
	private static final int AMBER = Color.parseColor("#FFC107");
	/**
	 * Raw clips in grid order: grid position n from 1 to 8 plays CLIPS[n - 1], and position 0
	 * starts play-all from the first entry.
	 */
	private static final int[] CLIPS = { R.raw.million_years_ago_saxophone, R.raw.million_years_ago_violin,
			R.raw.million_years_ago_electric, R.raw.million_years_ago_acoustic, R.raw.million_years_saxo_piano,
			R.raw.million_years_ago_harmonica, R.raw.million_years_ago_beat_instrumental, R.raw.million_years_flute };
	/**
	 * Banner view ids whose fields are read by reflection in the ad tests.
	 */
	private static final int[] BANNERS = { R.id.ad_view, R.id.ad_view2, R.id.ad_view3, R.id.ad_view4 };

	/**
	 * Kept so a test can drive pause, resume, stop and destroy after launch.
	 */
	private ActivityController<MainActivity_Saxindo4> controller;
	private MainActivity_Saxindo4 activity;

	@Before
	public void launch() {
		// Launching through the manifest's launch intent also lets the next assertion prove this
		// class is the launcher activity.
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.almenia.saxindo4");
		assertEquals(MainActivity_Saxindo4.class.getName(), launcher.getComponent().getClassName());
		controller = Robolectric.buildActivity(MainActivity_Saxindo4.class, launcher).setup();
		activity = controller.get();
	}

	private GridView grid() {
		return activity.findViewById(R.id.gridView1);
	}

	private TextView label(int position) {
		// GridView children cover only the visible rows, so the first visible position is
		// subtracted; with row 3 first, position 4 is child 1.
		return (TextView) grid().getChildAt(position - grid().getFirstVisiblePosition());
	}

	private void tap(int position) {
		// The position doubles as the item id.
		grid().performItemClick(label(position), position, position);
	}

	private void clickButton(String text) {
		ArrayList<View> found = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// Fails unless exactly one view in the window matches the text, so a missing or ambiguous
		// button is caught before clicking.
		assertEquals(1, found.size());
		found.get(0).performClick();
	}

	private ShadowVideoView video() {
		return shadowOf((VideoView) activity.findViewById(R.id.video_view1));
	}

	private String clip(int number) {
		// For example, clip(3) ends with the id of CLIPS[2].
		return "android.resource://com.almenia.saxindo4/" + CLIPS[number - 1];
	}

	private String message() {
		return ((TextView) activity.findViewById(R.id.tv_message)).getText().toString();
	}

	private MediaPlayer prepare() {
		MediaPlayer player = new MediaPlayer();
		// Calls the listener the activity set on the VideoView, as the platform would once a clip
		// is ready; the returned player shows whether looping was set and can fire completion.
		video().getOnPreparedListener().onPrepared(player);
		return player;
	}

	private InterstitialAd interstitial() {
		return ReflectionHelpers.getField(activity, "mInterstitialAd");
	}

	private void pressBack() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	private void clickDialogButton(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		// Idles the main looper so work posted by the click runs before the test asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Intent sharedIntent() {
		// The shadow hands out each started intent once, so a later call returns the next one.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share MILLION YEARS AGO", chooser.getStringExtra(Intent.EXTRA_TITLE));
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void launchShowsGridMessageFirstClipAndAds() {
		assertEquals("Title : Million years ago - Saxophone", message());
		assertEquals(clip(1), video().getVideoURIString());
		// The default screen lays out every title as a child, so label(i) needs no scrolling here.
		assertEquals(MainActivity_Saxindo4.titles.length, grid().getChildCount());
		for (int i = 0; i < MainActivity_Saxindo4.titles.length; i++) {
			assertEquals(MainActivity_Saxindo4.titles[i], label(i).getText().toString());
			assertEquals(Color.WHITE, label(i).getCurrentTextColor());
			assertEquals(Gravity.CENTER, label(i).getGravity());
		}
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		for (int banner : BANNERS) {
			// A non-null request shows loadAd reached that banner.
			assertNotNull(ReflectionHelpers.getField(activity.findViewById(banner), "request"));
		}
		assertTrue(interstitial().isLoaded());
	}

	@Test
	public void tapPlaysThatTitleOnLoopAndMovesTheHighlight() {
		tap(3);
		assertEquals(clip(3), video().getVideoURIString());
		assertEquals("Title : Million years ago - Electric guitar", message());
		assertEquals(AMBER, label(3).getCurrentTextColor());
		// A single tapped title must loop once prepared.
		assertTrue(prepare().isLooping());
		assertEquals(ShadowVideoView.START, video().getCurrentVideoState());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(interstitial().isLoaded());

		tap(5);
		assertEquals(Color.WHITE, label(3).getCurrentTextColor());
		assertEquals(AMBER, label(5).getCurrentTextColor());
		// Tapping the highlighted title again keeps it amber.
		tap(5);
		assertEquals(AMBER, label(5).getCurrentTextColor());
	}

	@Test
	@Config(qualifiers = "h300dp")
	public void tapOnAScrolledGridMovesTheHighlight() {
		grid().setSelection(3);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, grid().getFirstVisiblePosition());
		tap(3);
		tap(4);
		assertEquals(Color.WHITE, label(3).getCurrentTextColor());
		assertEquals(AMBER, label(4).getCurrentTextColor());
	}

	@Test
	public void playAllChainsEveryTitleAndWraps() {
		tap(4);
		tap(0);
		assertEquals(clip(1), video().getVideoURIString());
		assertEquals("Title : Million years ago - Saxophone", message());
		// Eight completions run through clips 2 to 8 and wrap to 1: step % 8 + 1 gives 2 at step 1
		// and 1 at step 8.
		for (int step = 1; step <= 8; step++) {
			shadowOf(prepare()).invokeCompletionListener();
			assertEquals(clip(step % 8 + 1), video().getVideoURIString());
		}
		assertEquals("Title : Million years ago - Saxophone", message());
	}

	@Test
	public void playAllOfAnUnknownTitleKeepsClipAndNextTitle() {
		// An unknown title leaves the first clip playing and still chains to clip 2.
		activity.playAll("Music 9");
		assertEquals(clip(1), video().getVideoURIString());
		shadowOf(prepare()).invokeCompletionListener();
		assertEquals(clip(2), video().getVideoURIString());
	}

	@Test
	public void shareButtonOpensChooserWithStoreLink() {
		clickButton("SHARE");
		Intent send = sharedIntent();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("https://play.google.com/store/apps/details?id=com.example.app",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void otherAppsButtonOpensStoreSearch() {
		clickButton("OTHER APPS");
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("market://search?q=examplestudio", view.getDataString());
	}

	@Test
	public void backShowsAdThenExitDialogWhoseShareOpensChooser() {
		pressBack();
		// Back opens the exit dialog instead of finishing.
		assertFalse(activity.isFinishing());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("MILLION YEARS AGO", shadowOf(dialog).getTitle());
		assertEquals("Do you want to EXIT or SHARE ?", shadowOf(dialog).getMessage());
		// The interstitial reports loaded again after the back press.
		assertTrue(interstitial().isLoaded());
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertFalse(dialog.isShowing());
		assertEquals(Intent.ACTION_SEND, sharedIntent().getAction());
	}

	@Test
	public void exitDialogExitFinishesAndCancelKeepsPlaying() {
		// Clears the interstitial's loaded flag so the back press runs with no ad ready.
		ReflectionHelpers.setField(interstitial(), "loaded", false);
		pressBack();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Cancelling the dialog leaves the activity running.
		dialog.cancel();
		assertFalse(activity.isFinishing());
		pressBack();
		// The negative button is the one that exits.
		clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(activity.isFinishing());
	}

	private void assertBanners(String state, boolean expected) {
		for (int banner : BANNERS) {
			// Reads the boolean field named by state from each banner.
			assertEquals(expected, ReflectionHelpers.getField(activity.findViewById(banner), state));
		}
	}

	@Test
	public void bannersFollowPauseResumeAndDestroy() {
		controller.pause();
		assertBanners("paused", true);
		controller.resume();
		assertBanners("paused", false);
		// Robolectric's controller needs pause and stop before destroy.
		controller.pause().stop().destroy();
		assertBanners("destroyed", true);
	}

	@Test
	@Config(qualifiers = "hdpi")
	public void dpsTurnIntoPixelsForTheDensity() {
		// hdpi scales by 1.5, so 10 dp becomes 15 px.
		assertEquals(15, MainActivity_Saxindo4.getPixelsFromDPs(activity, 10));
	}
}
