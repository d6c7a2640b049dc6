package com.mivavia.adiblle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.mivavia.adiblle.activities.MainActivity;
import com.mivavia.adiblle.activities.SplashActivity;
import com.mivavia.adiblle.activities.WebViewActivity;
import com.mivavia.adiblle.utils.Config;
import com.mivavia.adiblle.utils.DataModel;
import com.sun.net.httpserver.HttpServer;

import configserver.ConfigServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (not a test): serves a configuration file with the stand-in server on 127.0.0.1:8089
 * (stubs/server/www/config.json, or -Dconfig=FILE), points Config at it, starts SplashActivity under
 * Robolectric and prints what the user sees next. README: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        File config = new File(System.getProperty("config", "stubs/server/www/config.json")).getAbsoluteFile();
        HttpServer server = ConfigServer.start(config.getParentFile(), 8089);
        Config.CONFIG_URL = "http://127.0.0.1:8089/" + config.getName();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        for (int i = 0; i < 500 && next == null && ShadowDialog.getLatestDialog() == null; i++) {
            loop();
            next = shadowOf(splash).getNextStartedActivity();
        }
        if (next == null) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            System.out.println("Dialog: " + ((TextView) dialog.findViewById(android.R.id.message)).getText());
        } else if (next.getComponent().getClassName().equals(WebViewActivity.class.getName())) {
            WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
            System.out.println("WebViewActivity loads " + shadowOf(web.browser).getLastLoadedUrl());
        } else {
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            ExpandableListView list = main.findViewById(R.id.series_list);
            ExpandableListAdapter adapter = list.getExpandableListAdapter();
            System.out.println("MainActivity, Watch now shown: " + main.findViewById(R.id.watch_now).isShown());
            for (int g = 0; g < adapter.getGroupCount(); g++) {
                list.expandGroup(g);
                System.out.println(adapter.getGroup(g));
                for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                    DataModel entry = (DataModel) adapter.getChild(g, c);
                    System.out.println("  " + entry.getName() + " - " + entry.getDescription() + " (" + entry.getImg() + ")");
                }
            }
            // lets the rows on screen fetch their pictures from the server
            for (int i = 0; i < 50; i++) {
                loop();
            }
        }
        server.stop(0);
    }

    private static void loop() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(20);
    }
}
