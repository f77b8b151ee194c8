/*
 * ShareManager calls onShareStarted right after starting the chooser, so the share screen closes
 * while the chooser is still open.
 */
package cn.evneto.kaka.locker.settings;

import cn.evneto.kaka.locker.share.ShareManager;

/**
 * Closes the share screen once the share sheet has the data.
 */
class ShareCallback implements ShareManager.Callback {
	private final ShareContentActivity activity;

	ShareCallback(ShareContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShareStarted() {
		activity.finish();
	}
}
