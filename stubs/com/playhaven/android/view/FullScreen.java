/*
 * Stand-in for the ad content SDK, which no registry serves. Only the members the project calls;
 * the ad service is not rebuilt.
 */
package com.playhaven.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.playhaven.android.Placement;

/** Placeholder for the full-screen content: the placement's tag and a close button. */
public class FullScreen extends Activity {
	public static final String EXTRA_PLACEMENT_TAG = "placementTag";
	public static final String EXTRA_DISMISS_TYPE = "dismissType";

	public static Intent a(Context context, Placement placement) {
		return new Intent(context, FullScreen.class).putExtra(EXTRA_PLACEMENT_TAG, placement.a());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.rgb(40, 40, 40));
		TextView text = new TextView(this);
		text.setTextColor(Color.WHITE);
		text.setText(getIntent().getStringExtra(EXTRA_PLACEMENT_TAG));
		layout.addView(text);
		Button close = new Button(this);
		close.setText("Close");
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss(r.CLOSE_BUTTON);
			}
		});
		layout.addView(close);
		setContentView(layout);
	}

	@Override
	public void onBackPressed() {
		dismiss(r.BACK_BUTTON);
	}

	private void dismiss(r dismissType) {
		setResult(RESULT_OK, new Intent().putExtra(EXTRA_PLACEMENT_TAG, getIntent().getStringExtra(EXTRA_PLACEMENT_TAG))
				.putExtra(EXTRA_DISMISS_TYPE, dismissType));
		finish();
	}
}
