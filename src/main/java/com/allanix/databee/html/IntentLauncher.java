/*
 * Builds and starts the intents that open the app's screens, and also offers a text share and a
 * short toast helper. Most launchers put their arguments in a Bundle under the extra key "bundle",
 * so the target activities read that bundle rather than top-level extras; launchSubmitPost and
 * shareLink do not. A RequestType is sent as its ordinal, so the sender and the receiver must
 * share the same enum order.
 */
package com.allanix.databee.html;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.allanix.databee.ui.CommentActivity;
import com.allanix.databee.ui.LoginActivity;
import com.allanix.databee.ui.PopUpTipsActivity;
import com.allanix.databee.ui.SignupActivity;
import com.allanix.databee.ui.SimpleListActivity;
import com.allanix.databee.ui.SimpleWebActivityArticle;
import com.allanix.databee.ui.SimpleWebActivityBook;
import com.allanix.databee.ui.SimpleWebActivityJob;
import com.allanix.databee.ui.SimpleWebActivityPost;
import com.allanix.databee.ui.SimpleWebActivityTranslate;
import com.allanix.databee.ui.SubmitPostActivity;
import com.allanix.databee.ui.WebviewActivity;

public class IntentLauncher {

	/**
	 * An empty bundle is still passed, so LoginActivity finds the "bundle" extra present.
	 */
	public static void launchLogin(final Activity activity) {
		Bundle b = new Bundle();
		Intent i = new Intent(activity, LoginActivity.class);
		i.putExtra("bundle", b);
		activity.startActivity(i);
	}
	
	/**
	 * No extras are sent, and the result comes back to the caller's onActivityResult under
	 * requestCode.
	 */
	public static void launchSubmitPost(final Activity activity, int requestCode) {
		Intent i = new Intent(activity, SubmitPostActivity.class);
		activity.startActivityForResult(i, requestCode);
	}
	
	public static void launchSimpleList(final Activity activity, RequestType type) {
		Bundle b = new Bundle();
		// The type is stored as an ordinal, so reordering RequestType would change which type the
		// list screen decodes.
		b.putInt("type", type.ordinal());
		Intent i = new Intent(activity, SimpleListActivity.class);
		i.putExtra("bundle", b);
		activity.startActivity(i);
	}
	
	public static void launchComment(final Activity activity, RequestType type, String url, int resultID) {
		Bundle b = new Bundle();
		b.putInt("type", type.ordinal());
		// The identifier goes under "iid", and the screen's result returns to the caller under
		// resultID.
		b.putString("iid", url);
		Intent i = new Intent(activity, CommentActivity.class);
		i.putExtra("bundle", b);
		activity.startActivityForResult(i, resultID);		
	}
	
	public static void launchWebPage(final Activity activity, RequestType type, String url, String title) {
		Bundle b = new Bundle();
		b.putInt("type", type.ordinal());
		b.putString("iid", url);
		b.putString("title", title);
		Intent i;
		Log.i("XXX", type.getLabel());
		// POST, NEWS, JOB, BOOK and TRANSLATE each get their own web screen; every other type
		// falls to WebviewActivity with the same bundle.
		switch (type) {
		case POST:
			i = new Intent(activity, SimpleWebActivityPost.class);
			break;
		case NEWS:
			i = new Intent(activity, SimpleWebActivityArticle.class);
			break;
		case JOB:
			i = new Intent(activity, SimpleWebActivityJob.class);
			break;
		case BOOK:
			i = new Intent(activity, SimpleWebActivityBook.class);
			break;
		case TRANSLATE:
			i = new Intent(activity, SimpleWebActivityTranslate.class);
			break;
		default:
			i = new Intent(activity, WebviewActivity.class);
		}
		i.putExtra("bundle", b);
		activity.startActivity(i);
	}

	public static void launchPopUpTips(final Activity activity, String tips) {
		Bundle b = new Bundle();
		b.putString("tips", tips);
		Intent i = new Intent(activity, PopUpTipsActivity.class);
		i.putExtra("bundle", b);
		activity.startActivity(i);
	}
	
	public static void shareLink(final Activity activity, String url, String title) {
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		
		intent.setType("text/plain");
		// When the task is reset, the chosen share app's activity is cleared from this task, so
		// relaunching returns to the app instead of the share screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		
		// One fixed text fills both subject and body, so apps that read either field get it: the
		// title in corner brackets, then the link with ?viewType=share appended.
		String content = "《" + title + "》，来自#数螺#:数据科学家&数据工作者的知识源和社区。阅读链接：" + url + "?viewType=share";
		intent.putExtra(Intent.EXTRA_SUBJECT, content);
		intent.putExtra(Intent.EXTRA_TEXT, content);
		activity.startActivity(Intent.createChooser(intent, "数螺"));
	}
	
	public static void launchSignup(final Activity activity) {
		Bundle b = new Bundle();
		Intent i = new Intent(activity, SignupActivity.class);
		i.putExtra("bundle", b);
		activity.startActivity(i);
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public static void showToast(final Activity activity, String info) {
		Toast toast = Toast.makeText(activity, info, Toast.LENGTH_SHORT);
		toast.show();

	}
}
