package com.minevan.gnetviewlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReplayTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static String playTitle(MainActivity activity) {
        return shadowOf(activity).getOptionsMenu().findItem(MainActivity.MENU_PLAY).getTitle().toString();
    }

    @Test
    public void playStepsThroughEverySampleThenOffersPlayAgain() throws Exception {
        MainActivity activity = LogFixture.start().get();
        shadowOf(activity).clickMenuItem(MainActivity.MENU_PLAY);
        assertEquals("No samples loaded", ShadowToast.getTextOfLatestToast());
        assertFalse(MainActivity.playing);

        LogFixture.open(activity, LogFixture.write(folder.getRoot(), LogFixture.THREE_SAMPLES).getPath());
        List<String> shown = new ArrayList<>();
        TextView info = (TextView) activity.findViewById(R.id.info);
        info.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) {
                shown.add(s.toString());
            }
        });
        shadowOf(activity).clickMenuItem(MainActivity.MENU_PLAY);
        assertTrue(MainActivity.playing);
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertEquals("Stop", menu.findItem(MainActivity.MENU_PLAY).getTitle().toString());

        // SystemClock.sleep takes no real time here: each idle runs the progress posted so far.
        long end = System.currentTimeMillis() + 20000;
        while (MainActivity.playing && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("1/3 4G -85 dBm 34-12-5", "2/3 3G 0 dBm 34-12-7", "3/3 2G -111 dBm 35-3-0"), shown);
        assertEquals("Play", playTitle(activity));
    }
}
