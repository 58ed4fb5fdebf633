/*
 * Shows the about screen, and the back view in its layout finishes the activity, returning to
 * whichever screen started it.
 */
package com.calrodor.pushbox.pushbox;

import android.os.Bundle;
import android.view.View;

import com.privetor.tom.pknljn.R;

/**
 * 关于
 */
public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_activity);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
