/*
 * Screen for submitting a post. onCreate sets the layout, title and up navigation and fetches the
 * app manager, and onStart binds the submit button to a click listener given this activity. The up
 * button goes back, and the settings item is consumed with no action.
 */
package com.allanix.databee.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;

import com.allanix.databee.R;
import com.allanix.databee.manager.AppManager;

public class SubmitPostActivity extends Activity {
	AppManager appManager;
	Activity activity = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit_post);
		setTitle(R.string.title_activity_submit_post);
		this.appManager = (AppManager) getApplication();
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_submit_post, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		case R.id.action_settings:
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	protected void onStart() {
		super.onStart();
		Button submitButton = (Button) findViewById(R.id.button_submit);
		// This runs on every onStart, so returning to the screen replaces the button's listener
		// with a new one rather than adding a second.
		submitButton.setOnClickListener(new SubmitPostClickListener(this));
	}

}
