package com.mivavia.adiblle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mivavia.adiblle.activities.MainActivity;
import com.mivavia.adiblle.activities.SplashActivity;
import com.mivavia.adiblle.activities.WebViewActivity;
import com.mivavia.adiblle.utils.DataModel;
import com.mivavia.adiblle.utils.Utils;

import java.util.Iterator;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SplashActivityTest extends AppTest {
    @Test
    public void loadsEveryKeyAndSeriesThenOpensTheWebView() throws Exception {
        config.put("changeToWebView", true);
        open(WebViewActivity.class);
        assertTrue(splash.isFinishing());
        assertTrue(Utils.dataIsFulled);
        assertTrue(Utils.isChangeToWebView);
        for (Iterator<String> keys = config.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (key.startsWith("series_")) {
                int series = Integer.parseInt(key.substring(7)) - 1;
                for (int i = 0; i < config.getJSONArray(key).length(); i++) {
                    JSONObject entry = config.getJSONArray(key).getJSONObject(i);
                    DataModel dataModel = Utils.dataModels.get(series).get(i);
                    assertEquals(entry.getString("name") + entry.getString("img") + entry.getString("description"),
                            dataModel.getName() + dataModel.getImg() + dataModel.getDescription());
                }
                assertEquals(config.getJSONArray(key).length(), Utils.dataModels.get(series).size());
            } else if (!key.equals("about") && !key.equals("changeToWebView")) {
                assertEquals(key, config.get(key), Utils.class.getField(key).get(null));
            }
        }
        assertEquals(6, Utils.dataModels.size());
    }

    @Test
    public void aMissingSeriesKeepsWhatParsedAndStillOpensTheNextScreen() throws Exception {
        config.remove("series_4");
        open(MainActivity.class);
        assertFalse(Utils.dataIsFulled);
        assertEquals(3, Utils.dataModels.size());
        assertEquals("https://www.example.com/watch", Utils.watch_now_link);
    }

    @Test
    public void noServerShowsTheDialogWhoseExitClosesTheSplash() throws Exception {
        server.stop(0);
        assertNull(start());
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("There is no Internet,Please Try Again!", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void onceLoadedTheNextScreenOpensAtOnce() throws Exception {
        server.stop(0);
        Utils.dataIsFulled = true;
        Utils.isChangeToWebView = true;
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(WebViewActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
