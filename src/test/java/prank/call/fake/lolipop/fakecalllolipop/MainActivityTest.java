/*
 * Checks the launcher end to end: tapping call stores the text typed into its three fields in
 * MainActivity's static fields, and the incoming-call screen started by that tap shows the stored
 * name and number.
 */
package prank.call.fake.lolipop.fakecalllolipop;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void callButtonStoresCallerAndOpensIncomingScreen() {
		// The incoming-call screen built below plays the ringtone, so the default ringtone and
		// ring volume are registered first.
		CallComeActivityTest.ringtone();
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((TextView) main.findViewById(R.id.name)).setText("Carol");
		((TextView) main.findViewById(R.id.number)).setText("555-0142");
		((TextView) main.findViewById(R.id.fname)).setText("carol.jpg");
		main.findViewById(R.id.call).performClick();
		assertEquals("carol.jpg", MainActivity.fname);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(CallComeActivity.class.getName(), next.getComponent().getClassName());

		// Building from the captured intent runs the screen as the tap launched it.
		Activity incoming = Robolectric.buildActivity(CallComeActivity.class, next).setup().get();
		assertEquals("Carol", ((TextView) incoming.findViewById(R.id.callerId)).getText().toString());
		assertEquals("555-0142", ((TextView) incoming.findViewById(R.id.callerNum)).getText().toString());
	}
}
