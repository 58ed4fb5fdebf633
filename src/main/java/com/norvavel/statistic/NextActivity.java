/*
 * Second screen that shows the bottom_bar layout and reports itself to Statistic, starting a page
 * in onResume and ending it in onPause, each before the superclass call.
 */
package com.norvavel.statistic;

import android.app.Activity;
import android.os.Bundle;

import com.privetor.tom.pknljn.R;

public class NextActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.bottom_bar);
	}

	@Override
	protected void onResume() {
		Statistic.getInstance(getApplicationContext()).startPage(this, "cd0001", "helleoPage2", "uid=2&iss=3","tl","uids");
		super.onResume();
	}

	@Override
	protected void onPause() {
		Statistic.getInstance(getApplicationContext()).endPage(this);
		super.onPause();
	}

}
