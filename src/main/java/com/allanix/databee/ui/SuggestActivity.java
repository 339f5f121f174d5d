/*
 * Suggestion form screen. It fetches the app manager on create, and on each start it hides the
 * email and name fields for logged-in users, then binds the suggest button to a click listener
 * given this activity.
 */
package com.allanix.databee.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import com.allanix.databee.R;
import com.allanix.databee.manager.AppManager;

public class SuggestActivity extends Activity {
	AppManager appManager;
	Activity activity = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggest);
		this.appManager = (AppManager) getApplication();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_suggest, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (this.appManager.isLoggedIn()) {
			EditText email = (EditText) findViewById(R.id.editText_email);
			EditText name = (EditText) findViewById(R.id.editText_name);
			// GONE, unlike INVISIBLE, also frees the space the fields would take in the layout.
			email.setVisibility(EditText.GONE);
			name.setVisibility(EditText.GONE);
		}
		bindSuggestButton();
	}

	/**
	 * Called from onStart, so each start installs a fresh listener in place of the previous one.
	 */
	private void bindSuggestButton() {
		Button suggestButton = (Button) findViewById(R.id.button_suggest);
		suggestButton.setOnClickListener(new SuggestClickListener(this));
	}
}
