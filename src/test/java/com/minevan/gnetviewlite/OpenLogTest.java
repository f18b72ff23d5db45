package com.minevan.gnetviewlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListAdapter;
import android.widget.TextView;

import standin.Marker;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OpenLogTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static String names(ListAdapter adapter) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.append(i > 0 ? "," : "").append(adapter.getItem(i));
        }
        return names.toString();
    }

    @Test
    public void pickingALogInTheBrowserLoadsIt() throws Exception {
        File logs = folder.newFolder("b");
        File chosen = LogFixture.write(logs, LogFixture.THREE_SAMPLES);
        new File(folder.getRoot(), "a.txt").createNewFile();
        new File(folder.getRoot(), "C.log").createNewFile();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("currentfolder", folder.getRoot().getPath()).commit();
        MainActivity activity = LogFixture.start().get();
        shadowOf(activity).clickMenuItem(MainActivity.MENU_OPEN);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;

        Browser browser = Robolectric.buildActivity(Browser.class, request).setup().get();
        assertEquals("../,b/,a.txt,C.log", names(browser.getListAdapter()));

        shadowOf(browser.getListView()).performItemClick(1);
        assertEquals(logs.getPath(), PreferenceManager.getDefaultSharedPreferences(browser).getString("currentfolder", ""));
        assertEquals("> " + logs.getPath(), ((TextView) browser.findViewById(R.id.path)).getText().toString());
        assertEquals("../,drive.txt", names(browser.getListAdapter()));

        shadowOf(browser.getListView()).performItemClick(1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(browser.isFinishing());
        shadowOf(activity).receiveResult(request, shadowOf(browser).getResultCode(), shadowOf(browser).getResultIntent());
        assertEquals("3 samples loaded from " + chosen.getPath(), ((TextView) activity.findViewById(R.id.info)).getText().toString());

        browser.loadFolder("/");
        assertNotEquals("../", browser.getListAdapter().getItem(0).toString());
    }

    @Test
    public void theChosenLogBecomesMarkersAndAnUnreadableOneKeepsThem() throws Exception {
        MainActivity activity = LogFixture.start().get();
        File log = LogFixture.write(folder.getRoot(), LogFixture.THREE_SAMPLES);
        LogFixture.open(activity, log.getPath());

        List<Marker> markers = LogFixture.visibleMarkers();
        assertEquals(3, markers.size());
        // The default LEVEL mode with full info: the level as title, the cell and readings below.
        assertEquals("-85 dBm", markers.get(0).options.getTitle());
        assertEquals("4G LAC:34 NODE:12 CELL:5 P: F:\nLEVEL:-85dBm QUAL:-9 SNR:12 CQI:0", markers.get(0).options.getSnippet());
        assertEquals("00FF00", LogFixture.iconColour(markers.get(0)));
        assertEquals(42.69, markers.get(0).options.getPosition().latitude, 1e-9);
        assertEquals("0 dBm", markers.get(1).options.getTitle());
        assertEquals("FFFFFF", LogFixture.iconColour(markers.get(1)));
        assertEquals("646464", LogFixture.iconColour(markers.get(2)));
        assertEquals(3f, markers.get(2).zIndex, 0);
        assertEquals(3, MainActivity.map.polylines.size());

        LogFixture.open(activity, new File(folder.getRoot(), "missing.txt").getPath());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Can not read"));
        assertEquals(3, MainActivity.samples.size());
        assertEquals(3, LogFixture.visibleMarkers().size());

        File other = LogFixture.write(folder.newFolder(), "technology\tlevel\n4G\t-70\n");
        LogFixture.open(activity, other.getPath());
        assertEquals(1, LogFixture.visibleMarkers().size());
        assertEquals(1, MainActivity.map.polylines.size());
    }
}
