/*
 * Runs two Robolectric checks on app start-up, each beginning with LogFixture.start. The first
 * checks the options-menu order and that MyService is started. Driven by hand, the service must
 * post a foreground notification on a registered channel whose tap reopens MainActivity, and
 * tearing the activity down must stop it. The second changes the package's signatures and
 * debuggable flag between starts and asks ShadowProcess whether the current process was marked
 * killed.
 */
package com.minevan.gnetviewlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.Signature;
import android.os.Process;
import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startingTheAppPostsTheWorkingNotificationAndBuildsTheMenu() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> controller = LogFixture.start();

        Menu menu = shadowOf(controller.get()).getOptionsMenu();
        // Only the first five items are compared, by position, so a longer menu still passes.
        String[] titles = {"Open", "Play", "Chart", "Histogram", "Settings"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], menu.getItem(i).getTitle().toString());
        }

        // Robolectric records started services instead of running them, so the service is built
        // and started here from the recorded intent to reach its notification.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MyService.class.getName(), started.getComponent().getClassName());
        MyService service = Robolectric.buildService(MyService.class, started).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("Cell Log Viewer", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Cell Log Viewer is working...", notification.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull("posted through a channel", notification.getChannelId());
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel(notification.getChannelId()));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());

        // Stopping MyService must follow from tearing down the activity, since nothing else here
        // stops it.
        controller.pause().stop().destroy();
        assertEquals(MyService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void tamperGuardEndsAWronglySignedOrDebuggableBuild() {
        Application app = RuntimeEnvironment.getApplication();
        // The pid is read once, and all three checks look for a kill of this same process.
        int pid = Process.myPid();
        LogFixture.start();
        assertFalse("an unsigned test build runs", ShadowProcess.wasKilled(pid));

        // Changing the shadow package info in place makes the next start see this signature
        // instead of the test build's own empty one.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("308201a2a00302010202040d997f14")};
        LogFixture.start();
        assertTrue("a foreign signature ends the process", ShadowProcess.wasKilled(pid));

        // Recorded kills persist across starts, so without clearing them the debuggable check
        // would pass on the earlier signature kill.
        ShadowProcess.clearKilledProcesses();
        // Signatures are reset so that only the debuggable flag can account for the next kill.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = null;
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        LogFixture.start();
        assertTrue("a debuggable build ends the process", ShadowProcess.wasKilled(pid));
    }
}
