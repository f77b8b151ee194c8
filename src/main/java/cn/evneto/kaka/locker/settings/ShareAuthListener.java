package cn.evneto.kaka.locker.settings;

import android.view.View;

import cn.evneto.kaka.locker.share.ShareSender;
import cn.evneto.kaka.locker.share.ShareStatus;

import com.sina.weibo.sdk.a.b_2;
import com.sina.weibo.sdk.a.c;

/**
 * A completed sign-in stores the token and posts the text; a cancel or an error hides the
 * progress.
 */
class ShareAuthListener implements c {
	private final ShareContentActivity activity;

	ShareAuthListener(ShareContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(b_2 token) {
		ShareStatus.writeAccessToken(activity, token);
		ShareSender.getInstance().shareToWeibo(activity, activity.shareData,
				activity.editText.getEditableText().toString(), activity.requestListener);
	}

	@Override
	public void onCancel() {
		activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onError(Exception e) {
		activity.progressBar.setVisibility(View.GONE);
	}
}
