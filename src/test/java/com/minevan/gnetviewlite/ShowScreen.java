/*
 * Prints, rather than asserts, what MainActivity shows once LogFixture has started it and handed
 * it a log file as if chosen in the picker. It prints the latest toast if there is one, the info
 * line, the options-menu titles and every visible marker with its colour, position, title and
 * snippet. Output goes to standard output so any log can be inspected without editing the test.
 */
package com.minevan.gnetviewlite;

import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.widget.TextView;

import standin.Marker;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app: builds MainActivity, opens the log named by -Dlog (sample-log.txt by default)
 * as the picker's result, and prints what the screen shows. Its name keeps it out of the plain
 * test run; start it with: mvn -B -q test -Dtest=ShowScreen -Dlog=FILE
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowScreen {
    @Test
    public void show() {
        MainActivity activity = LogFixture.start().get();
        // A relative -Dlog value is resolved against the JVM's working directory before it is
        // handed to the activity.
        LogFixture.open(activity, new File(System.getProperty("log", "sample-log.txt")).getAbsolutePath());

        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        System.out.println("Info line: " + ((TextView) activity.findViewById(R.id.info)).getText());
        Menu menu = shadowOf(activity).getOptionsMenu();
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) {
            // The separator goes before every title but the first, so three items print as "A | B
            // | C".
            titles.append(i > 0 ? " | " : "").append(menu.getItem(i).getTitle());
        }
        System.out.println("Menu: " + titles);
        List<Marker> markers = LogFixture.visibleMarkers();
        System.out.println("Markers on the map (" + MainActivity.markerMode + " mode): " + markers.size());
        for (Marker marker : markers) {
            // Snippet line breaks become " / " so each marker stays on one printed line.
            System.out.println("  #" + LogFixture.iconColour(marker) + " at " + marker.options.getPosition().latitude
                    + "," + marker.options.getPosition().longitude + "  " + marker.options.getTitle()
                    + "  |  " + marker.options.getSnippet().replace("\n", " / "));
        }
    }
}
