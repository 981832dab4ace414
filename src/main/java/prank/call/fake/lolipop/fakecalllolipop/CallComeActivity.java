/*
 * Shows a simulated incoming-call screen with the caller name, number and photo taken from static
 * fields on MainActivity, while the default ringtone plays and the device vibrates. The call can
 * be answered or declined in two ways: by tapping the two icons, or by dragging a handle image and
 * letting go. Releasing the handle right of three quarters of the screen width answers, left of
 * one quarter declines, and anywhere between snaps it back to the rest position computed in
 * onWindowFocusChanged. Answering opens CallRecieveActivity and finishes this screen, and onPause
 * stops the ringtone and vibration.
 */
package prank.call.fake.lolipop.fakecalllolipop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;

public class CallComeActivity extends Activity implements View.OnTouchListener {
    /**
     * name and number are filled only when the answer icon is tapped, and photo_path is a file
     * name inside the Fake_photos folder.
     */
    String name,number,photo_path;
    Ringtone ringtone;
	LinearLayout ll;
	View circularRing;
	/**
	 * Off and on durations in milliseconds, alternating and starting with no delay: four 2000 ms
	 * buzzes separated by 1000 ms pauses, played once because the repeat index passed at vibrate
	 * is -1.
	 */
	long[] pattern = { 0, 2000, 1000, 2000, 1000,2000,1000,2000,1000 };
	private int width;
	private int height;
	private ViewGroup mRootLayout;
	/**
	 * Distance between the touch point and the handle's left and top margins, recorded on
	 * ACTION_DOWN so that moving keeps the same grip instead of jumping the handle to the finger.
	 */
	private int _xDelta;
	private int _yDelta;
	TextView callerName, callerNum;
	ImageView callerPhoto;
	private ImageView handleAnchor;
	private ImageView	mHandle;
	private ImageView endCall, receiveCall;
	private TextView	coordinates;
	/**
	 * Raw x thresholds in pixels, set from the display width; for example, a width of 1080 gives
	 * answerX 810 and declineX 270.
	 */
	private int answerX;
	private int declineX;
	/**
	 * Rest position of the drag handle as (x, y), written in onWindowFocusChanged and reused on
	 * ACTION_UP to snap the handle back.
	 */
	final int[] values = new int[2];

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_call_come);

		circularRing = findViewById(R.id.circular_ring);
		callerPhoto = (ImageView) findViewById(R.id.callerPhoto);
		callerName = (TextView) findViewById(R.id.callerId);
		callerNum = (TextView) findViewById(R.id.callerNum);
		handleAnchor = (ImageView) findViewById(R.id.imageView1);
		ll = (LinearLayout) findViewById(R.id.linearId);
		String sub = MainActivity.name;
        photo_path= MainActivity.fname;
		String text = MainActivity.number;
		String root = Environment.getExternalStorageDirectory()
				.toString();
		File imgFile = new File(root + "/Fake_photos/" + photo_path);
		// decodeFile returns null when the file is absent or cannot be decoded.
		Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
		Display display = getWindowManager().getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();
		callerPhoto.setImageBitmap(myBitmap);

		callerName.setText(sub);
		callerNum.setText(text);
		mRootLayout = (ViewGroup) findViewById(R.id.root);
		mHandle = (ImageView) mRootLayout.findViewById(R.id.imageView);
		endCall = (ImageView) this.findViewById(R.id.eCall);
		receiveCall = (ImageView) this.findViewById(R.id.rCall);
		coordinates = (TextView) this.findViewById(R.id.value);
		receiveCall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Name and number are read back from the views and passed as extras along with the
				// photo file name.
				Intent i = new Intent(CallComeActivity.this,
						CallRecieveActivity.class);
				name = callerName.getText().toString();
                number=callerNum.getText().toString();
				i.putExtra("sub", name);
                i.putExtra("photo_path",photo_path);
				i.putExtra("text", number);
				startActivity(i);
				finish();
			}
		});
		endCall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
		 ringtone = RingtoneManager.getRingtone(getApplicationContext(),
				ringtoneUri);
		ringtone.play();
		answerX = (int) (width*0.75);
		declineX = (int) (width*0.25);
		 

		// onTouch casts the handle's params to RelativeLayout.LayoutParams, so the handle gets
		// params of that type here, with a fixed size of 130 by 130 pixels.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(130, 130);

		mHandle.setLayoutParams(layoutParams);
		mHandle.setOnTouchListener(this);
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		vibrator.vibrate(pattern,-1);
	}

	/**
	 * Runs after layout and again on each focus change, so screen positions are valid. The handle
	 * goes 80 px left of the anchor and higher by the linear layout's height plus 120 px; for
	 * example, an anchor at (500, 1600) with a layout height of 300 puts the handle at (420,
	 * 1180).
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		// the height will be set at this point
		int linear_length = ll.getHeight();

		handleAnchor.getLocationOnScreen(values);
		Log.d("X & Y", values[0] + " " + values[1]);
		values[0] = values[0] - 80;
		values[1] = values[1] - linear_length;
		values[1] = values[1] - 120;
		mHandle.setY(values[1]);
		mHandle.setX(values[0]);

	}

	/**
	 * Fades the answer, decline and ring views in over 300 ms and leaves
	 * them visible. All three share one animation object.
	 */
	private void fadeInAndShowImages(final ImageView img, final ImageView img2,
			final View ring) {
		Animation fadeIn = new AlphaAnimation(0, 1);
		fadeIn.setInterpolator(new AccelerateInterpolator());
		fadeIn.setDuration(300);

		fadeIn.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationEnd(Animation animation) {
				img.setVisibility(View.VISIBLE);
				img2.setVisibility(View.VISIBLE);
				ring.setVisibility(View.VISIBLE);

			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationStart(Animation animation) {
				img.setVisibility(View.VISIBLE);
				img2.setVisibility(View.VISIBLE);
				ring.setVisibility(View.VISIBLE);

			}
		});
		img.startAnimation(fadeIn);
		img2.startAnimation(fadeIn);
		ring.startAnimation(fadeIn);
	}

	Vibrator vibrator;

	@SuppressWarnings("deprecation")
    @Override
	public boolean onTouch(View view, MotionEvent event) {
		// Raw coordinates are relative to the screen, so they compare directly with thresholds
		// taken from the display width.
		final int X = (int) event.getRawX();
		final int Y = (int) event.getRawY();
		// Masking removes the pointer-index bits, so the multi-touch variants of each action match
		// these cases.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view
					.getLayoutParams();
			_xDelta = X - lParams.leftMargin;
			_yDelta = Y - lParams.topMargin;
			// Touching the handle reveals the answer and decline icons and the ring.
			fadeInAndShowImages(endCall, receiveCall, circularRing);
			break;
		case MotionEvent.ACTION_UP:
			coordinates.setText(X + "\t " + Y);
			// Only the release x decides the outcome; y is ignored.
			if (X > answerX) {
				Intent i = new Intent(this, CallRecieveActivity.class);
				startActivity(i);
				finish();
			} else if (X < declineX) {
				finish();
			} else {
				mHandle.setY(values[1]);
				mHandle.setX(values[0]);
			}
			// The icons are hidden on every release, including when the handle snaps back.
			endCall.setVisibility(View.INVISIBLE);
			receiveCall.setVisibility(View.INVISIBLE);
			circularRing.setVisibility(View.INVISIBLE);

			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			break;
		case MotionEvent.ACTION_POINTER_UP:
			break;
		case MotionEvent.ACTION_MOVE:
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view
					.getLayoutParams();
			layoutParams.leftMargin = X - _xDelta;
			layoutParams.topMargin = Y - _yDelta;
			// The negative right and bottom margins let the handle be dragged towards the parent's
			// far edges.
			layoutParams.rightMargin = -250;
			layoutParams.bottomMargin = -250;
			view.setLayoutParams(layoutParams);
			break;
		}
		mRootLayout.invalidate();
		// Returning true consumes the gesture, so MOVE and UP events keep arriving at this
		// listener.
		return true;
	}

	/**
	 * The empty body turns off the back button, so this screen closes only by answering or
	 * declining.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stopping here ends sound and vibration whenever the screen leaves the foreground,
		// including after finish.
		ringtone.stop();
		vibrator.cancel();
	}
}
