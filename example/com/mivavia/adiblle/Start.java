/*
 * Runs the app once under Robolectric and prints where the splash leads, using AppTest's served
 * folder and its start() helper. A config file named by the config system property replaces the
 * sample JSON; if no such file exists, the server is stopped so the splash meets no server at all.
 * The result is printed as one of three things: the dialog's message, the URL the web screen
 * loads, or every series group with its entries. After printing the list, it keeps the main looper
 * running so the shown rows can fetch their pictures.
 */
package com.mivavia.adiblle;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.mivavia.adiblle.activities.MainActivity;
import com.mivavia.adiblle.activities.WebViewActivity;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The start, not a test: serves the sample or -Dconfig=FILE (missing: no server), prints what opens. */
public class Start extends AppTest {
    @Test
    public void run() throws Exception {
        File file = new File(System.getProperty("config", "stubs/server/www/config.json"));
        if (file.isFile()) {
            config = new JSONObject(new String(Files.readAllBytes(file.toPath())));
        } else {
            // With the server stopped, the splash's request gets no answer, so start() returns
            // null and the dialog branch prints the message, as SplashActivityTest's no-server
            // case checks.
            server.stop(0);
        }
        Intent next = start();
        if (next == null) {
            System.out.println("Dialog: " + ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText());
        } else if (next.getComponent().getClassName().endsWith("WebViewActivity")) {
            WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
            System.out.println("WebViewActivity loads " + shadowOf(web.browser).getLastLoadedUrl());
        } else {
            ExpandableListView list = Robolectric.buildActivity(MainActivity.class, next).setup().get().findViewById(R.id.series_list);
            ExpandableListAdapter adapter = list.getExpandableListAdapter();
            for (int g = 0; g < adapter.getGroupCount(); g++) {
                list.expandGroup(g);
                System.out.println("MainActivity: " + adapter.getGroup(g));
                for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                    System.out.println("  " + adapter.getChild(g, c));
                }
            }
            // the rows shown fetch their pictures
            for (int i = 0; i < 50; i++) {
                // Fifty rounds of idling with 20 ms sleeps give about a second for Volley to
                // deliver image responses, which it posts to the main looper.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        }
    }
}
