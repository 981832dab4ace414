/*
 * Checks the in-call screen: it shows the caller from MainActivity's static fields, counts elapsed
 * time, plays a recording, ignores back and finishes on end. On pause it shows an interstitial ad,
 * finishes and stops its timer. setUp fills the static fields before building the activity, since
 * the screen reads them when it is created.
 */
package prank.call.fake.lolipop.fakecalllolipop;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class CallRecieveActivityTest {
	ActivityController<CallRecieveActivity> controller;
	CallRecieveActivity activity;

	@Before
	public void setUp() {
		MainActivity.name = "Bob";
		MainActivity.number = "555-0199";
		MainActivity.fname = "bob.jpg";
		controller = Robolectric.buildActivity(CallRecieveActivity.class).setup();
		activity = controller.get();
	}

	String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsCallerAndCountsUp() {
		assertEquals("Bob", text(R.id.callerId));
		assertEquals("555-0199", text(R.id.callerNum));
		BitmapDrawable photo = (BitmapDrawable) ((ImageView) activity.findViewById(R.id.callerPhoto)).getDrawable();
		assertEquals(Environment.getExternalStorageDirectory() + "/Fake_photos/bob.jpg", shadowOf(photo.getBitmap()).getCreatedFromPath());
		assertEquals("00:00", text(R.id.timer));
		// 65500 ms of looper time must read 01:05, which is 65 s as minutes and seconds; the extra
		// 500 ms keeps the check clear of the exact 65 s tick.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(65500));
		assertEquals("01:05", text(R.id.timer));
	}

	@Test
	public void playStartsTheRecording() {
		String path = Environment.getExternalStorageDirectory() + "/Fake Call/sound.mp4";
		// The recording is registered at this exact path under external storage, including the
		// space in the folder name, so the player the play button creates has media to prepare and
		// start.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(5000, 0));
		List<ShadowMediaPlayer> players = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		activity.findViewById(R.id.play).performClick();
		assertEquals(DataSource.toDataSource(path), players.get(0).getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
	}

	@Test
	public void endFinishesAndBackIsIgnored() {
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		activity.findViewById(R.id.end).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pauseShowsInterstitialAndFinishes() {
		controller.pause();
		// InterstitialAd.show writes one log line under this tag, so a single entry means the ad
		// was shown exactly once.
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
		assertTrue(activity.isFinishing());
		String shown = text(R.id.timer);
		// Five more seconds of looper time must leave the timer text unchanged, which shows that
		// pausing stopped the counting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
		assertEquals(shown, text(R.id.timer));
	}
}
