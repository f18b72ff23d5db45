/*
 * Shows the preferences screen by replacing the activity's content with a SettingsFragment. On API
 * level 35 and above it pads the content by the system bar insets and asks for light-coloured bar
 * icons. It also applies the orientation stored as a string under "screenorientation".
 */
package com.minevan.gnetviewlite;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import settings.SettingsFragment;

public class SettingsActivity2 extends Activity {
	@Override
  protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.VANILLA_ICE_CREAM) {
				View rootView = findViewById(android.R.id.content);
				ViewCompat.setOnApplyWindowInsetsListener(rootView, (view, windowInsets) -> {
					return SettingsActivity2.applyWindowInsets(view, windowInsets);
				});
				WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
                windowInsetsController.setAppearanceLightStatusBars(false);
                windowInsetsController.setAppearanceLightNavigationBars(false);
			}
		} catch (Exception e) {}
		try{
		  SharedPreferences sharedPreferences= PreferenceManager.getDefaultSharedPreferences(this);
		  // The preference is stored as text, so it is parsed here; a non-number throws and the
		  // orientation is left unchanged.
		  setRequestedOrientation(Integer.valueOf(sharedPreferences.getString("screenorientation", "0")));
		} catch (Exception e){}
		getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
	}

	// Pads the content by the system bar insets
	private static WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat windowInsets) {
		try {
			Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
			view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
		} catch (Exception e) {}
		// Returning CONSUMED stops the insets from reaching child views, so the fragment's views
		// are not padded a second time.
		return WindowInsetsCompat.CONSUMED;
	}
}
