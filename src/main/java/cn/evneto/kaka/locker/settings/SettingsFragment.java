/*
 * Inflates the settings list and makes the fragment the click listener of its four rows. A click
 * starts the activity that matches the row, with a custom slide transition.
 */
package cn.evneto.kaka.locker.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.evneto.kaka.locker.R;

/**
 * The settings list; each row opens its screen with the slide that the screen reverses on Back.
 */
public class SettingsFragment extends Fragment implements View.OnClickListener {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.setting_fragment, container, false);
		view.findViewById(R.id.setting_lock_password).setOnClickListener(this);
		view.findViewById(R.id.setting_wallpaper).setOnClickListener(this);
		view.findViewById(R.id.setting_favorites).setOnClickListener(this);
		view.findViewById(R.id.setting_about).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// Starts as the about screen, so setting_about and any id not named below open
		// MAboutActivity.
		Class<?> screen = MAboutActivity.class;
		switch (v.getId()) {
		case R.id.setting_lock_password:
			screen = LockerPasswordActivity.class;
			break;
		case R.id.setting_wallpaper:
			screen = WallPaperActivity.class;
			break;
		case R.id.setting_favorites:
			screen = FavoritesActivity.class;
			break;
		}
		startActivity(new Intent(getActivity(), screen));
		// This must follow startActivity to apply to that launch; the two animations replace the
		// default transition for this launch only.
		getActivity().overridePendingTransition(R.anim.umeng_fb_slide_in_from_right,
				R.anim.umeng_fb_slide_out_from_left);
	}
}
