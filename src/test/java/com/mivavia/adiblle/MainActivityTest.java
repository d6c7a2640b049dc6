/*
 * Checks the home screen built from the sample configuration: the group count, a group's title and
 * child count, one entry's texts and picture URL, the Watch-now link, and the button hiding when
 * its flag is off.
 */
package com.mivavia.adiblle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.mivavia.adiblle.activities.MainActivity;
import com.mivavia.adiblle.utils.Utils;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTest {
    @Test
    public void listsEachSeriesWithItsEntries() throws Exception {
        ExpandableListView list = open(MainActivity.class).findViewById(R.id.series_list);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Six groups come from the six sample series; group index 1 is the second series, which
        // has two entries.
        assertEquals(6, adapter.getGroupCount());
        assertEquals(2, adapter.getChildrenCount(1));
        // The title shows 2 because the group label adds 1 to the index.
        assertEquals("Series 2", ((TextView) adapter.getGroupView(1, false, null, list)).getText().toString());
        View entry = adapter.getChildView(1, 1, true, null, list);
        assertEquals("Departure Episode 2", ((TextView) entry.findViewById(R.id.name)).getText() + " " + ((TextView) entry.findViewById(R.id.description)).getText());
        // NetworkImageView keeps the URL given to setImageUrl in its private mUrl field, read here
        // by reflection; entry (1, 1) points at 2.png on the local server.
        Field url = NetworkImageView.class.getDeclaredField("mUrl");
        url.setAccessible(true);
        assertEquals("http://127.0.0.1:8089/2.png", url.get(entry.findViewById(R.id.img)));
    }

    @Test
    public void watchNowOpensTheLinkAndHidesWhenOff() throws Exception {
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.watch_now).performClick();
        assertEquals("https://www.example.com/watch", shadowOf(main).getNextStartedActivity().getDataString());
        // The flag is read only in onCreate, so a fresh MainActivity is built, without an intent,
        // to see the button gone.
        Utils.watch_now_button = false;
        assertEquals(View.GONE, Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.watch_now).getVisibility());
    }
}
