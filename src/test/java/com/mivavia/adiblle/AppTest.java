package com.mivavia.adiblle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.mivavia.adiblle.activities.SplashActivity;
import com.mivavia.adiblle.utils.Config;
import com.mivavia.adiblle.utils.Utils;
import com.sun.net.httpserver.HttpServer;

import configserver.ConfigServer;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Serves config (the sample, as each test changes it) with the stand-in server and starts the app. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected JSONObject config;
    protected HttpServer server;
    protected SplashActivity splash;

    @Before
    public void serve() throws Exception {
        config = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/www/config.json"))));
        server = ConfigServer.start(folder.getRoot(), 0);
        Config.CONFIG_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/config.json";
        Utils.dataIsFulled = false;
        Utils.dataModels.clear();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /** Starts the splash and returns the screen it starts, or null once a dialog shows. */
    protected Intent start() throws Exception {
        Files.write(folder.getRoot().toPath().resolve("config.json"), config.toString().getBytes());
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int i = 0; i < 500 && ShadowDialog.getLatestDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    protected <T extends Activity> T open(Class<T> screen) throws Exception {
        Intent next = start();
        org.junit.Assert.assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }
}
