package com.minevan.gnetviewlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChartTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static String page(WebView view) {
        return shadowOf(view).getLastLoadDataWithBaseURL().data;
    }

    private static int count(String text, String part) {
        return text.split(part, -1).length - 1;
    }

    @Test
    public void chartAndHistogramTablesHoldEachSampleInTheirColumns() throws Exception {
        MainActivity activity = LogFixture.start().get();
        shadowOf(activity).clickMenuItem(MainActivity.MENU_CHART);
        assertEquals("No samples loaded", ShadowToast.getTextOfLatestToast());

        String log = "technology\tlevel\tnrxLev1\tnrxLev5\tnrxLev6\tquality\tspeed\taltitude\tdlRate\tulRate\tsnr\tcqi"
                + "\ttDlRate\ttUlRate\tpingAvg\tpingMin\tpingMax\tpingLoss\tnQual1\tnQual6\n"
                + "4G\t-85\t-95\t-99\t-101\t-9\t50\t550\t12000\t800\t12\t9\t15000\t900\t40\t30\t60\t5\t-7\t-11\n"
                + "3G\t-70\t-80\t-84\t-86\t-4\t60\t560\t300\t64\t3\t7\t400\t80\t90\t70\t120\t10\t-5\t-6\n";
        LogFixture.open(activity, LogFixture.write(folder.getRoot(), log).getPath());

        shadowOf(activity).clickMenuItem(MainActivity.MENU_CHART);
        WebView chart = (WebView) activity.findViewById(R.id.chart);
        WebView histogram = (WebView) activity.findViewById(R.id.histogram);
        assertEquals(View.VISIBLE, chart.getVisibility());
        assertEquals(View.GONE, histogram.getVisibility());
        String page = page(chart);
        assertTrue(page.contains("dataTable = new google.visualization.DataTable();"));
        assertEquals(11, count(page, "addColumn\\('number'"));
        assertTrue(page.contains("addRows([[1, -85, -95, 0, 0, 0, -99, -9, 50, 550, 4],[2, -70, -80, 0, 0, 0, -84, -4, 60, 560, 3]"));
        assertTrue(page.contains("var selectedindex=1;"));
        MainActivity.nextSampleIndex = 2;
        shadowOf(activity).clickMenuItem(MainActivity.MENU_CHART);
        assertTrue(page(chart).contains("var selectedindex=2;"));

        shadowOf(activity).clickMenuItem(MainActivity.MENU_HISTOGRAM);
        assertEquals(View.GONE, chart.getVisibility());
        assertEquals(View.VISIBLE, histogram.getVisibility());
        page = page(histogram);
        assertEquals(31, count(page, "addColumn\\('number'"));
        assertTrue(page.contains("[1, -85, -95, 0, 0, 0, -99, -101, 12000, 800, -9, 12, 9, 50, 550, 15000, 900, 40, 30, 60, 5, 4, -1, 1000, 0, -7, 0, 0, 0, 0, -11],"
                + "[2, -70, -80, 0, 0, 0, -84, -86, 300, 64, -4, 3, 7, 60, 560, 400, 80, 90, 70, 120, 10, 3, -1, 1000, 0, -5, 0, 0, 0, 0, -6]"));
    }
}
