/*
 * Stand-in for the crash-report SDK, whose obfuscated names no registry serves. Only the members
 * the project calls; the crash service's server is not rebuilt.
 */
package net.a.a;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

/** Plain stand-in for the SDK's feedback screen. */
public class FeedbackActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("Feedback");
		text.setTextColor(Color.WHITE);
		text.setBackgroundColor(Color.rgb(0, 90, 160));
		setContentView(text);
	}
}
