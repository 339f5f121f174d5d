/*
 * Uploads an avatar file under a given key on a background thread and then shows a success toast;
 * a failure is only logged.
 */
package com.allanix.databee.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.allanix.databee.html.HttpClient;
import com.allanix.databee.html.Logger;

import java.io.File;

public class AvatarUploadTask extends AsyncTask {
	private Activity activity = null;
	private String avatarKey = null;
	private File avatarFile = null;
	
	public AvatarUploadTask(Activity activity, File avatarFile, String avatarKey) {
		this.activity = activity;
		this.avatarKey = avatarKey;
		this.avatarFile = avatarFile;
	}
	
	/**
	 * Returns false instead of throwing, so a failed upload leaves no trace apart from the log
	 * entry.
	 */
	protected Boolean uploadAvatar(Void... params) {
		try {
			HttpClient.upload(this.avatarFile, this.avatarKey);
			return true;
		} catch (Exception e) {
			Logger.logFailure("ERROR FOR UPLOAD AVATAR", this.avatarKey, e);		}
		return false;
	}
	
	protected void showUploadResult(Boolean result) {			
		if (Boolean.TRUE.equals(result)) {
			Toast.makeText(activity, "头像修改成功!", Toast.LENGTH_SHORT).show();
		}
		
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		// The execute arguments are ignored; the file and key come from the constructor.
		return this.uploadAvatar();

	}
	
	@Override
	protected void onPostExecute(Object result) {
		this.showUploadResult((Boolean) result);
	}
}
