package com.minevan.gnetviewlite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import standin.Marker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void settingsScreenShowsThePreferencesInTheStoredOrientation() {
        preferences().edit().putString("screenorientation", "1").commit();
        SettingsActivity2 settings = Robolectric.setupActivity(SettingsActivity2.class);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, settings.getRequestedOrientation());

        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        ListPreference mode = (ListPreference) fragment.findPreference("markermode");
        assertEquals("LEVEL", mode.getValue());
        assertEquals(33, mode.getEntryValues().length);
        assertEquals("1", ((ListPreference) fragment.findPreference("screenorientation")).getValue());
        assertEquals(true, preferences().getBoolean("showmarkerinfo", false));
        assertEquals(false, preferences().getBoolean("compactmarkerinfo", true));
    }

    @Test
    public void aModeChosenInSettingsRerendersTheMarkersOnReturn() throws Exception {
        ActivityController<MainActivity> controller = LogFixture.start();
        MainActivity activity = controller.get();
        LogFixture.open(activity, LogFixture.write(folder.getRoot(), LogFixture.THREE_SAMPLES).getPath());

        shadowOf(activity).clickMenuItem(MainActivity.MENU_SETTINGS);
        assertEquals(SettingsActivity2.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        preferences().edit().putString("markermode", "TECH").putString("screenorientation", "-1").commit();
        controller.pause().resume();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
        Marker first = LogFixture.visibleMarkers().get(0);
        assertEquals("4G", first.options.getTitle());
        assertEquals("4G LAC:34 NODE:12 CELL:5 P: F:\nLEVEL:-85dBm QUAL:-9 SNR:12 CQI:0", first.options.getSnippet());
        assertEquals("00FF00", LogFixture.iconColour(first));
        assertEquals("FF0000", LogFixture.iconColour(LogFixture.visibleMarkers().get(1)));

        preferences().edit().putBoolean("compactmarkerinfo", true).commit();
        controller.pause().resume();
        assertEquals(3, LogFixture.visibleMarkers().size());
        first = LogFixture.visibleMarkers().get(0);
        assertEquals("34-12-5", first.options.getTitle());
        assertEquals("4G", first.options.getSnippet());

        preferences().edit().putBoolean("showmarkerinfo", false).commit();
        controller.pause().resume();
        first = LogFixture.visibleMarkers().get(0);
        assertEquals(" ", first.options.getTitle());
        assertEquals("", first.options.getSnippet());
    }

    @Test
    public void colourRulesKeepTheirBandsAndEdges() {
        String[][] cases = {
                {CellMarker.levelColor(0), "FFFFFF"}, {CellMarker.levelColor(-60), "FF0000"},
                {CellMarker.levelColor(-61), "FF7814"}, {CellMarker.levelColor(-120), "646464"},
                {CellMarker.levelColor(-121), "383838"},
                {CellMarker.qualityColor(5), "0000FF"}, {CellMarker.qualityColor(4), "0078F0"},
                {CellMarker.qualityColor(-1), "14FFF0"}, {CellMarker.qualityColor(-21), "000000"},
                {CellMarker.speedColor(0), "000000"}, {CellMarker.speedColor(-1), "FFFFFF"},
                {CellMarker.speedColor(120), "FF0000"},
                {CellMarker.snrColor(20), "0000FF"}, {CellMarker.snrColor(-10.5), "000000"},
                {CellMarker.rateColor(0), "11000000"}, {CellMarker.rateColor(-5), "22FFFFFF"},
                {CellMarker.rateColor(50000), "FF0000"}, {CellMarker.rateColor(127), "0000FF"},
                {CellMarker.pingColor(0), "000000"}, {CellMarker.pingColor(19), "00FF00"},
                {CellMarker.pingLossColor(100), "FF0000"}, {CellMarker.pingLossColor(-1), "FFFFFF"},
                {CellMarker.altitudeColor(-1), "383838"}, {CellMarker.bearingColor(1000), "383838"},
                {CellMarker.distanceColor(-1), "FF0000"}, {CellMarker.antennaHeightColor(100), "FF0000"},
                {CellMarker.networkColor("4G", 1), "00FF00"}, {CellMarker.networkColor("3G", 9), "FF0000"},
                {CellMarker.networkColor("5G", 1), "FFFFFF"}, {CellMarker.networkColor(null, 1), "000000"},
                {CellMarker.cellHunterColor(true), "00FF00"}, {CellMarker.cellHunterColor(false), "FF0000"},
                {CellMarker.cellIdColor("34", "5", "12"), "3e83b8"}, {CellMarker.cellIdColor("1", "12-", "2"), "000000"},
                {CellMarker.cellIdColor("1", "x", "2"), "000000"},
                {CellMarker.arfcnColor("62"), "98e560"}, {CellMarker.arfcnColor(null), "000000"},
        };
        for (int i = 0; i < cases.length; i++) {
            assertEquals("case " + i, cases[i][1], cases[i][0]);
        }
    }
}
