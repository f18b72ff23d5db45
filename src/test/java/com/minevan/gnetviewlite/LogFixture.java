package com.minevan.gnetviewlite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.google.android.gms.dynamic.ObjectWrapper;

import standin.Marker;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Writes logs, starts MainActivity with no samples and opens a log as the picker's result does. */
final class LogFixture {
    // Three samples; the second one's level is empty and the columns not named read as 0 or "".
    static final String THREE_SAMPLES =
            "technology\tlac\tnode\tcellId\tlevel\tquality\tsnr\tlatitude\tlongitude\tnrxLev1\tnrxLev6\tspeed\tdlRate\tnQual6\n"
            + "4G\t34\t12\t5\t-85\t-9\t12\t42.69\t23.32\t-95\t-101\t50\t12000\t-11\n"
            + "3G\t34\t12\t7\t\t-4\t3\t42.70\t23.33\t-88\t-99\t60\t300\t-6\n"
            + "\n"
            + "2G\t35\t3\t0\t-111\t2\t0\t42.71\t23.34\t-105\t-107\t70\t0\t-1\n";

    static File write(File folder, String content) throws IOException {
        File log = new File(folder, "drive.txt");
        Files.write(log.toPath(), content.getBytes("UTF-8"));
        return log;
    }

    static ActivityController<MainActivity> start() {
        MainActivity.samples = new ArrayList<>();
        MainActivity.nextSampleIndex = 0;
        MainActivity.playing = false;
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Taps Open and answers the picker's request with the path, as Browser does. */
    static void open(MainActivity activity, String path) {
        ShadowActivity shadow = shadowOf(activity);
        shadow.clickMenuItem(MainActivity.MENU_OPEN);
        Intent request = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("selectedfile", path));
    }

    static List<Marker> visibleMarkers() {
        List<Marker> visible = new ArrayList<>();
        for (Marker marker : MainActivity.map.markers) {
            if (marker.visible) {
                visible.add(marker);
            }
        }
        return visible;
    }

    /** The colour at the icon's centre, as CellMarker writes colours: six hex digits. */
    static String iconColour(Marker marker) {
        int pixel = ((Bitmap) ObjectWrapper.unwrap(marker.options.getIcon().zza())).getPixel(MainActivity.markerIconSize / 2, MainActivity.markerIconSize / 2);
        return String.format("%06X", pixel & 0xFFFFFF);
    }
}
