/*
 * Shows the in-call screen that follows an answered simulated call, again taking the caller's
 * details from MainActivity's static fields. A mm:ss timer counts up from creation, and a play
 * icon plays an audio file from external storage. An interstitial ad is requested on creation and
 * shown on pause. Pausing also stops the timer and finishes the activity, so leaving the screen
 * ends the call.
 */
package prank.call.fake.lolipop.fakecalllolipop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.io.File;
import java.io.IOException;

public class CallRecieveActivity extends Activity {
	private TextView textTimer;
	TextView callerName, callerNum;
	/**
	 * startTime is set once in onCreate, and timeSwap stays 0, so finalTime equals the time
	 * elapsed since creation.
	 */
	private long startTime = 0L;
	private Handler myHandler = new Handler();
	long timeInMillies = 0L;
	long timeSwap = 0L;
	long finalTime = 0L;
	ImageView callerPhoto;
	private com.google.android.gms.ads.InterstitialAd interstitial;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_call_recieve);
			interstitial =
					new com.google.android.gms.ads.InterstitialAd(this);
					interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
					com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
					interstitial.loadAd(adRequest);
					
					interstitial.setAdListener(new com.google.android.gms.ads.AdListener()
					{
						  @Override
						  public void onAdLoaded()
						  {
						   
						  }
						 });
			callerPhoto = (ImageView) findViewById(R.id.callerPhoto);
			callerName = (TextView) findViewById(R.id.callerId);
		    callerNum=(TextView) findViewById(R.id.callerNum);
			String sub = MainActivity.name;
			String photo_path= MainActivity.fname;
			String text = MainActivity.number;
			String root = Environment
					.getExternalStorageDirectory().toString();
			File imgFile = new File(root + "/Fake_photos/" + photo_path);
			Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
			callerPhoto.setImageBitmap(myBitmap);
			callerName.setText(sub);
			callerNum.setText(text);
			ToggleButton speaker = (ToggleButton) findViewById(R.id.speaker);
		ImageView play = (ImageView) findViewById(R.id.play);
		textTimer = (TextView) findViewById(R.id.timer);
		ImageView end = (ImageView) findViewById(R.id.end);
		startTime = SystemClock.uptimeMillis();

		// A zero delay runs the first tick on the next pass of the message loop, after which the
		// runnable keeps reposting itself.
		myHandler.postDelayed(updateTimerMethod, 0);
		final String soundPath = Environment.getExternalStorageDirectory()
				+ "/Fake Call/sound.mp4";
		end.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		play.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Each tap builds and synchronously prepares a new player; a missing file
					// raises an IOException, which is only logged.
					MediaPlayer player = new MediaPlayer();
					player.setDataSource(soundPath);
					player.prepare();
					player.start();
				} catch (IOException ex) {
					Log.e("CallRecieveActivity", "cannot play " + soundPath, ex);
				}
			}

		});
    }

	private Runnable updateTimerMethod = new Runnable() {
		public void run() {
			timeInMillies = SystemClock.uptimeMillis() - startTime;
			finalTime = timeSwap + timeInMillies;
			// Example: a finalTime of 125400 ms gives 125 s, which is 2 minutes and 5 seconds,
			// shown as "02:05".
			int seconds = (int) (finalTime / 1000);
			int minutes = seconds / 60;
			seconds = seconds % 60;
			textTimer.setText(String.format("%02d", minutes)
					+ ":"
					+ String.format("%02d", seconds));
			// Reposts itself every half second, so the display of whole seconds never skips one.
			myHandler.postDelayed(this, 500);
		}

	};
	@Override
	protected void onPause() {
		super.onPause();
		// Any pause shows the ad and then ends the screen, so the call is never resumed.
		interstitial.show();
		
		// The runnable reposts itself indefinitely, so it has to be removed here to stop it
		// ticking after finish.
		myHandler.removeCallbacks(updateTimerMethod);
		finish();
	}
	/**
	 * Back is turned off, so the end icon or a pause is the only way out.
	 */
	@Override
	public void onBackPressed(){
		
	}
}
