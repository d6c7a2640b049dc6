/*
 * Base class for the Robolectric tests. Before each test it copies stubs/server/www into a
 * temporary folder, reads that config.json into the editable config, starts ConfigServer on the
 * copy and points Config.CONFIG_URL at it. A test edits config and then calls start(), which
 * writes config into the served copy, launches SplashActivity and polls until the splash starts a
 * screen or a dialog appears. open() goes further: it asserts which screen was started and builds
 * it from that intent. The server is stopped after every test.
 */
package com.mivavia.adiblle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.mivavia.adiblle.activities.SplashActivity;
import com.mivavia.adiblle.utils.Config;
import com.mivavia.adiblle.utils.Utils;
import com.sun.net.httpserver.HttpServer;

import configserver.ConfigServer;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Serves stubs/server/www, config as the test changed it, on 127.0.0.1:8089. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Changes reach the splash only if made before start(), which serializes this object into the
     * served file.
     */
    JSONObject config;
    HttpServer server;
    SplashActivity splash;

    @Before
    public void serve() throws Exception {
        for (File file : new File("stubs/server/www").listFiles()) {
            Files.copy(file.toPath(), new File(folder.getRoot(), file.getName()).toPath());
        }
        config = new JSONObject(new String(Files.readAllBytes(new File("stubs/server/www/config.json").toPath())));
        server = ConfigServer.start(folder.getRoot(), 8089);
        Config.CONFIG_URL = "http://127.0.0.1:8089/config.json";
        // Utils fields are static and can carry over from an earlier test; left true, this flag
        // would make the splash skip loading.
        Utils.dataIsFulled = false;
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /** Starts the splash; returns the screen it starts, or null once a dialog shows. */
    Intent start() throws Exception {
        // Written here rather than in serve(), so edits made in the test body are what the splash
        // downloads.
        Files.write(new File(folder.getRoot(), "config.json").toPath(), config.toString().getBytes());
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At most 500 rounds of about 20 ms each, roughly ten seconds; the loop also ends as soon
        // as any dialog exists.
        for (int i = 0; i < 500 && ShadowDialog.getLatestDialog() == null; i++) {
            // Idling runs the work posted to the main thread, such as response callbacks, that
            // moves the splash on.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    <T extends Activity> T open(Class<T> screen) throws Exception {
        Intent next = start();
        // Full class names are compared, so a different next screen fails here before it is built.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }
}
