/*
 * A handler bound to the main looper that starts the guide on the UI thread when it gets
 * MSG_GUIDE; every other message is ignored.
 */
package cn.evneto.kaka.locker.settings;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class GuideHandler extends Handler {
	private final MainSettingsActivity activity;

	GuideHandler(MainSettingsActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == MainSettingsActivity.MSG_GUIDE) {
			activity.startGuide();
		}
	}
}
