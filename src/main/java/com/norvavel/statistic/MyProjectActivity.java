/*
 * Exercises the Statistic API. onCreate wires one button to record a custom event and another to
 * open NextActivity, then initialises Statistic. Each resume starts page tracking three times,
 * once with all-null arguments, and each pause ends it, so every startPage call falls inside the
 * resume-pause window.
 */
package com.norvavel.statistic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;

import com.privetor.tom.pknljn.R;

public class MyProjectActivity extends Activity {
	Button btnCreateEvent;
	Button btnNextPage;
	
	CountDownTimer timer;
	View.OnClickListener onNextPageListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(MyProjectActivity.this,
					NextActivity.class);
			MyProjectActivity.this.startActivity(intent);
		}
	};
	View.OnClickListener onCreateEventListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Statistic.getInstance(getApplicationContext()).event("cd0001", "helleoEvent1",
					"fdsfasf","fdsfas", null);

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_project_activity);
		btnCreateEvent = (Button) this.findViewById(R.id.create_event);
		btnNextPage = (Button) this.findViewById(R.id.next_page);
		btnCreateEvent.setOnClickListener(onCreateEventListener);
		btnNextPage.setOnClickListener(onNextPageListener);
		// init runs after the listeners are set and before the first onResume, since onCreate
		// precedes it.
		Statistic.getInstance(this).init(null);
	}

	
	@Override
	protected void onPause() {
		super.onPause();
		// endPage runs after super.onPause, whereas NextActivity calls it before; either way it
		// pairs with the startPage calls of onResume.
		Statistic.getInstance(getApplicationContext()).endPage(this);
	}
	
	@Override
	protected void onResume() {
		Statistic.getInstance(getApplicationContext()).startPage(this, "cd0001", "helloPageName1", "uid=1&pid=2","tl","uids");
		Statistic.getInstance(getApplicationContext()).startPage(this, "cd0001", "helloPageName2", "fasfa=3","tl","uids");

		Statistic.getInstance(getApplicationContext()).startPage(this, null, null, null,null,null);
		
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
