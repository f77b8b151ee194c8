/*
 * Provides shared window setup for settings screens. setupWindow makes the window lay out over the
 * whole screen and paints the theme background on the given view. From API 19 it also makes the
 * status and navigation bars translucent. applyStatusBarPadding then pushes a title view below the
 * status bar.
 */
package cn.evneto.kaka.locker.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.evneto.kaka.locker.settings.config.StatusBarUtils;
import cn.evneto.kaka.locker.theme.ThemeManager;

public class BaseActivity extends Activity {
	@SuppressLint("InlinedApi")
	protected void setupWindow(View backgroundView) {
		// Plain assignment replaces every flag already in the attributes instead of adding one.
		getWindow().getAttributes().flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		backgroundView.setBackgroundDrawable(ThemeManager.getInstance().getBackgroundDrawable());
		
		if (Build.VERSION.SDK_INT >= 19) {
			Window window = getWindow();
			window.setFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
	}

	protected void applyStatusBarPadding(View backgroundView) {
		// Top padding equal to the status bar height keeps the title out from under the
		// translucent bar.
		backgroundView.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
	}
}
