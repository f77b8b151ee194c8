/*
 * Ends a Weibo post. Both outcomes hide the progress bar and show a short toast, but only success
 * closes the screen, so after a failure the typed text is still there. The response body is not
 * read.
 */
package cn.evneto.kaka.locker.settings;

import android.view.View;
import android.widget.Toast;

import cn.evneto.kaka.locker.R;

import com.sina.weibo.sdk.net.RequestListener;

/**
 * A posted text is told of and closes the screen; a failed post is told of.
 */
class ShareRequestListener implements RequestListener {
	private final ShareContentActivity activity;

	ShareRequestListener(ShareContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(String response) {
		activity.progressBar.setVisibility(View.GONE);
		Toast.makeText(activity, R.string.share_done, Toast.LENGTH_SHORT).show();
		activity.finish();
	}

	@Override
	public void onError(Exception e) {
		activity.progressBar.setVisibility(View.GONE);
		Toast.makeText(activity, R.string.share_failed, Toast.LENGTH_SHORT).show();
	}
}
