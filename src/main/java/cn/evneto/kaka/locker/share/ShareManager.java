/*
 * Wraps the data's title in a plain-text ACTION_SEND intent, shows the system chooser for it, and
 * tells the callback at once.
 */
package cn.evneto.kaka.locker.share;

import android.app.Activity;
import android.content.Intent;

import cn.evneto.kaka.locker.share.PandoraShareManager.PandoraShareData;

/**
 * Hands shared data to the system's share sheet.
 */
public class ShareManager {
	/**
	 * Created eagerly; it holds no state, so one instance serves every caller.
	 */
	private static final ShareManager INSTANCE = new ShareManager();

	public interface Callback {
		void onShareStarted();
	}

	public static ShareManager getInstance() {
		return INSTANCE;
	}

	public void share(Activity activity, PandoraShareData data, Callback callback) {
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, data.title);
		// A null chooser title leaves the system's default heading.
		activity.startActivity(Intent.createChooser(send, null));
		// Called as soon as the chooser starts, before any target is picked or the chooser is
		// dismissed.
		callback.onShareStarted();
	}
}
