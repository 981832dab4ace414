package prank.call.fake.lolipop.fakecalllolipop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

/**
 * Launcher: takes the caller's name, number and photo file name, keeps them in the static fields
 * that the call screens read, and opens the incoming-call screen.
 */
public class MainActivity extends Activity {
	static String name, number, fname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		final EditText nameText = (EditText) findViewById(R.id.name);
		final EditText numberText = (EditText) findViewById(R.id.number);
		final EditText fnameText = (EditText) findViewById(R.id.fname);
		findViewById(R.id.call).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				name = nameText.getText().toString();
				number = numberText.getText().toString();
				fname = fnameText.getText().toString();
				startActivity(new Intent(MainActivity.this, CallComeActivity.class));
			}
		});
	}
}
