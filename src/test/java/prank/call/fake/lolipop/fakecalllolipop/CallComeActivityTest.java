/*
 * Drives the incoming-call screen under Robolectric: what it shows, its ringing and vibration, and
 * how taps, handle slides, window focus, back and pause end or keep the call. setUp registers a
 * ringtone and writes the caller into MainActivity's static fields before building the screen. The
 * shared players list collects each media player created afterwards, so ringing() can inspect the
 * first one.
 */
package prank.call.fake.lolipop.fakecalllolipop;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class CallComeActivityTest {
	/**
	 * Static so the listener set in ringtone(), which MainActivityTest also calls, can add to it;
	 * ringtone() clears it so each test sees only its own players.
	 */
	static final List<ShadowMediaPlayer> players = new ArrayList<>();
	ActivityController<CallComeActivity> controller;
	CallComeActivity activity;

	/** Gives the host a default ringtone and an audible ring volume, as a phone has. */
	static void ringtone() {
		Context context = RuntimeEnvironment.getApplication();
		// Gives the default ringtone URI a 30000 ms duration and no preparation delay, so the
		// ringing player has media to prepare and start.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Settings.System.DEFAULT_RINGTONE_URI),
				new ShadowMediaPlayer.MediaInfo(30000, 0));
		((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
		players.clear();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	@Before
	public void setUp() {
		ringtone();
		// The screen reads these static fields, so they are set before it is built; the photo file
		// need not exist because only its decode path is checked.
		MainActivity.name = "Alice";
		MainActivity.number = "555-0100";
		MainActivity.fname = "missing.jpg";
		// Focus is sent because the handle is positioned when focus arrives, and
		// focusPlacesHandleAboveImageView1 measures that placement.
		controller = Robolectric.buildActivity(CallComeActivity.class).setup().windowFocusChanged(true);
		activity = controller.get();
	}

	Vibrator vibrator() {
		return (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
	}

	boolean ringing() {
		return players.get(0).getState() == ShadowMediaPlayer.State.STARTED;
	}

	@Test
	public void showsCallerRingsVibratesAndIgnoresBack() {
		assertEquals("Alice", ((TextView) activity.findViewById(R.id.callerId)).getText().toString());
		assertEquals("555-0100", ((TextView) activity.findViewById(R.id.callerNum)).getText().toString());
		BitmapDrawable photo = (BitmapDrawable) ((ImageView) activity.findViewById(R.id.callerPhoto)).getDrawable();
		assertEquals(Environment.getExternalStorageDirectory() + "/Fake_photos/missing.jpg", shadowOf(photo.getBitmap()).getCreatedFromPath());
		assertTrue(ringing());
		assertTrue(shadowOf(vibrator()).isVibrating());
		assertArrayEquals(activity.pattern, shadowOf(vibrator()).getPattern());
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
	}

	@Test
	public void answerTapOpensInCallScreenWithExtras() {
		activity.findViewById(R.id.rCall).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(CallRecieveActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("Alice", next.getStringExtra("sub"));
		assertEquals("555-0100", next.getStringExtra("text"));
		assertEquals("missing.jpg", next.getStringExtra("photo_path"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void declineTapFinishes() {
		activity.findViewById(R.id.eCall).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(activity.isFinishing());
	}

	void touch(View handle, int action, float x) {
		// Every event uses time 0 and y 50, so only the action and x vary; that y appears in the
		// value readout checked below.
		handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 50, 0));
	}

	@Test
	public void slidingTheHandleAnswersDeclinesOrSnapsBack() {
		View handle = activity.findViewById(R.id.imageView);
		float restX = handle.getX(), restY = handle.getY();
		touch(handle, MotionEvent.ACTION_DOWN, 160);
		// Idling the main looper runs any work the press posted before the three views are
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		for (int id : new int[] {R.id.eCall, R.id.rCall, R.id.circular_ring})
			assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
		touch(handle, MotionEvent.ACTION_MOVE, 200);
		// A release at x 200 must neither answer nor decline: the handle goes back to rest and the
		// three views hide again.
		touch(handle, MotionEvent.ACTION_UP, 200);
		assertEquals("200\t 50", ((TextView) activity.findViewById(R.id.value)).getText().toString());
		assertEquals(restX, handle.getX(), 0);
		assertEquals(restY, handle.getY(), 0);
		assertFalse(activity.isFinishing());
		for (int id : new int[] {R.id.eCall, R.id.rCall, R.id.circular_ring})
			assertEquals(View.INVISIBLE, activity.findViewById(id).getVisibility());

		touch(handle, MotionEvent.ACTION_DOWN, 160);
		// A release at x 60, 100 left of the press, declines: nothing is started and the screen
		// finishes.
		touch(handle, MotionEvent.ACTION_UP, 60);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(activity.isFinishing());

		// The first screen is already finishing, so the answer slide is tried on a fresh one; a
		// release at x 250 answers.
		Activity other = Robolectric.buildActivity(CallComeActivity.class).setup().get();
		View otherHandle = other.findViewById(R.id.imageView);
		touch(otherHandle, MotionEvent.ACTION_DOWN, 160);
		touch(otherHandle, MotionEvent.ACTION_UP, 250);
		Intent next = shadowOf(other).getNextStartedActivity();
		assertEquals(CallRecieveActivity.class.getName(), next.getComponent().getClassName());
		// Unlike the answer tap, the slide starts the in-call screen with no extras.
		assertNull(next.getExtras());
		assertTrue(other.isFinishing());
	}

	@Test
	public void focusPlacesHandleAboveImageView1() {
		int[] anchor = new int[2];
		activity.findViewById(R.id.imageView1).getLocationOnScreen(anchor);
		int lineHeight = activity.findViewById(R.id.linearId).getHeight();
		assertTrue(lineHeight > 0);
		View handle = activity.findViewById(R.id.imageView);
		// The expected spot is 80 px left of imageView1 and lineHeight plus 120 px above it; with
		// imageView1 at (300, 900) and a 40 px line, that is (220, 740).
		assertEquals(anchor[0] - 80, handle.getX(), 0);
		assertEquals(anchor[1] - lineHeight - 120, handle.getY(), 0);
	}

	@Test
	public void pauseStopsRingtoneAndVibration() {
		controller.pause();
		assertFalse(ringing());
		assertFalse(shadowOf(vibrator()).isVibrating());
	}
}
