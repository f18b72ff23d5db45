package settings;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.minevan.gnetviewlite.R;

/**
 * The settings screen: orientation, marker mode and marker info.
 */
public class SettingsFragment extends PreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
