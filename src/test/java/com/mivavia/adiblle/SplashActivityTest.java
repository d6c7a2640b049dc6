/*
 * Drives SplashActivity against AppTest's local server in four cases. A full load fills Utils and
 * opens the web screen. A missing series shows the dialog and leaves nothing marked as loaded, and
 * a retry then rebuilds the lists. A stopped server shows a dialog that Back cannot pass and whose
 * button closes the splash. A load already marked as done skips straight to the next screen.
 */
package com.mivavia.adiblle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mivavia.adiblle.activities.MainActivity;
import com.mivavia.adiblle.activities.SplashActivity;
import com.mivavia.adiblle.activities.WebViewActivity;
import com.mivavia.adiblle.utils.DataModel;
import com.mivavia.adiblle.utils.Utils;

import java.util.Iterator;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SplashActivityTest extends AppTest {
    @Test
    public void loadsEveryKeyAndSeriesThenOpensTheWebView() throws Exception {
        // Setting this key makes the splash start WebViewActivity instead of MainActivity.
        config.put("changeToWebView", true);
        open(WebViewActivity.class);
        assertTrue(splash.isFinishing() && Utils.dataIsFulled && Utils.isChangeToWebView);
        for (Iterator<String> keys = config.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Every other key must match a public static Utils field of the same name holding an
            // equal value. Series, about and changeToWebView are skipped because none maps to a
            // field of that name.
            if (!key.startsWith("series_") && !key.equals("about") && !key.equals("changeToWebView")) {
                assertEquals(key, config.get(key), Utils.class.getField(key).get(null));
            }
        }
        // The first series holds three entries and the other five hold two each.
        assertEquals("[3, 2, 2, 2, 2, 2]", Utils.dataModels.stream().map(List::size).toList().toString());
        DataModel end = Utils.dataModels.get(5).get(1);
        // Index 5 is the sixth series and index 1 its second entry; its picture URL points at the
        // local server.
        assertEquals("End http://127.0.0.1:8089/6.png Episode 2", end.getName() + " " + end.getImg() + " " + end.getDescription());
    }

    @Test
    public void aMissingSeriesShowsTheDialogAndALaterLoadStartsAfresh() throws Exception {
        // Without one series the load fails, the dialog appears and dataIsFulled stays false.
        Object series = config.remove("series_4");
        assertNull(start());
        assertFalse(Utils.dataIsFulled);
        config.put("series_4", series);
        // Forgets the earlier dialog; otherwise start() would stop waiting at once because a
        // dialog already exists.
        ShadowDialog.reset();
        open(MainActivity.class);
        // Exactly six lists shows that nothing from the failed attempt was kept alongside the
        // retry's lists.
        assertEquals(6, Utils.dataModels.size());
    }

    @Test
    public void noServerShowsTheDialogWhoseExitClosesTheSplash() throws Exception {
        // With the port closed the config request fails.
        server.stop(0);
        assertNull(start());
        // Back on the splash itself does not finish it while the dialog is up.
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("There is no Internet,Please Try Again!", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The neutral button is the dialog's exit; idling lets the click's posted work run, after
        // which the splash is finishing.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void onceLoadedTheNextScreenOpensAtOnce() throws Exception {
        // Acts as if an earlier load succeeded; with both flags true, setup alone starts
        // WebViewActivity, with no polling needed.
        Utils.dataIsFulled = true;
        Utils.isChangeToWebView = true;
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(WebViewActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
