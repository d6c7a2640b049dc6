/*
 * Builds the home screen entirely from static state in Utils, so that state must be filled before
 * this activity starts. A flag decides whether the watch-now button shows, and its click opens the
 * configured link in whatever app handles it. Each inner list of Utils.dataModels becomes one
 * numbered expandable group whose children show an entry's name, description and network image.
 */
package com.mivavia.adiblle.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.mivavia.adiblle.R;
import com.mivavia.adiblle.utils.DataModel;
import com.mivavia.adiblle.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// The home screen: the parsed series and the "Watch now" button.
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Button watchNow = findViewById(R.id.watch_now);
        // GONE, unlike INVISIBLE, also frees the button's space in the layout.
        watchNow.setVisibility(Utils.watch_now_button ? View.VISIBLE : View.GONE);
        watchNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Utils.watch_now_link)));
            }
        });

        // One group per series, its entries as children.
        List<Map<String, String>> groups = new ArrayList<>();
        List<List<Map<String, String>>> children = new ArrayList<>();
        for (int i = 0; i < Utils.dataModels.size(); i++) {
            // Labels are one-based: the series at index 0 reads as the label text followed by 1.
            groups.add(Collections.singletonMap("series", Utils.button_home_series + " " + (i + 1)));
            List<Map<String, String>> entries = new ArrayList<>();
            for (DataModel dataModel : Utils.dataModels.get(i)) {
                Map<String, String> entry = new HashMap<>();
                entry.put("name", dataModel.getName());
                entry.put("description", dataModel.getDescription());
                entries.add(entry);
            }
            children.add(entries);
        }
        // The cache never returns a bitmap and keeps none it is given, so each image request goes
        // through the Volley queue.
        ImageLoader imageLoader = new ImageLoader(Volley.newRequestQueue(this), new ImageLoader.ImageCache() {
            @Override
            public Bitmap getBitmap(String url) {
                return null;
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
            }
        });
        ExpandableListView seriesList = findViewById(R.id.series_list);
        // The key arrays map onto the view id arrays by position, so "name" fills R.id.name and
        // "description" fills R.id.description.
        seriesList.setAdapter(new SimpleExpandableListAdapter(this,
                groups, android.R.layout.simple_expandable_list_item_1, new String[]{"series"}, new int[]{android.R.id.text1},
                children, R.layout.item_series, new String[]{"name", "description"}, new int[]{R.id.name, R.id.description}) {
            @Override
            public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
                View view = super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
                ((NetworkImageView) view.findViewById(R.id.img)).setImageUrl(Utils.dataModels.get(groupPosition).get(childPosition).getImg(), imageLoader);
                return view;
            }
        });
    }
}
