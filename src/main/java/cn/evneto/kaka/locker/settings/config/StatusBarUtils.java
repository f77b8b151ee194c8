/*
 * Static helpers for an activity: the status bar height from the platform dimension, the app's
 * version name, and intents that pick a gallery image and send it to the system crop. The crop
 * writes its result to a fixed cache file.
 */
package cn.evneto.kaka.locker.settings.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import cn.evneto.kaka.locker.HDApplication;

import java.io.File;

public class StatusBarUtils {
	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// getIdentifier returns 0 when the platform has no such dimension, and the height is then
		// 0.
		return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Returns an empty string if the package lookup fails.
			return "";
		}
	}

	public static void openGallery(Activity activity, int requestCode) {
		// The picked image comes back to onActivityResult under requestCode.
		activity.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), requestCode);
	}

	/** Opens the system's crop for request 0, writing the cropped picture to getCropImagePath(). */
	public static void cropImage(Activity activity, Uri uri, int aspectY, int aspectX, boolean scale) {
		// The parameter order is aspectY before aspectX, so callers pass the height ratio first;
		// the output goes to the file from getCropImagePath.
		Intent intent = new Intent("com.android.camera.action.CROP").setDataAndType(uri, "image/*")
				.putExtra("crop", "true").putExtra("aspectX", aspectX).putExtra("aspectY", aspectY)
				.putExtra("scale", scale).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(getCropImagePath())));
		// The request code is always 0, so callers must keep 0 for the crop result.
		activity.startActivityForResult(intent, 0);
	}

	public static String getCropImagePath() {
		// Uses the application context, so HDApplication.onCreate must have run; the file is
		// crop.jpg in the external cache directory, and each crop overwrites it.
		return new File(HDApplication.getContext().getExternalCacheDir(), "crop.jpg").getPath();
	}
}
