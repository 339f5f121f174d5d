/*
 * Prompt screen offering sign-up and login buttons: the sign-up button gets the tip listener and
 * the login button gets a navigation listener, each given this activity. When a non-cancelled
 * result arrives for request code 1, the screen shows a welcome toast and finishes; cancelled
 * results are only logged.
 */
package com.allanix.databee.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.Toast;

import com.allanix.databee.R;
import com.allanix.databee.html.Logger;

public class Tip4InUpActivity extends Activity {

	Tip4InUpActivity self = this;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_CANCELED) {
			Logger.logError("Tip 4 In/Up onActivityResult",
					"resultCode:" + String.valueOf(resultCode), null);
		} else {
			switch (requestCode) {
			// returned from the login screen
			case 1:
				Logger.logWarning("Got return data", "", null);
				Toast.makeText(this, "登录成功，欢迎回来", Toast.LENGTH_SHORT).show();
				// Finishing drops the user back to the screen beneath this prompt in the back
				// stack.
				this.finish();
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tip4_in_up);
		Button remind = (Button) findViewById(R.id.button_signup);
		Button signin = (Button) findViewById(R.id.button_login);
		remind.setOnClickListener(new TipInUpClickListener(this));
		signin.setOnClickListener(new LoginNavListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_tip4_in_up, menu);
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

}
