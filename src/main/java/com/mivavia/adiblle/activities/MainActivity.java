package com.mivavia.adiblle.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.mivavia.adiblle.R;
import com.mivavia.adiblle.utils.DataModel;
import com.mivavia.adiblle.utils.Utils;

/**
 * The home screen: the series that SplashActivity parsed, one group each, and the "Watch now" button.
 */
public class MainActivity extends AppCompatActivity {
    private ImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Button watchNow = (Button) findViewById(R.id.watch_now);
        watchNow.setVisibility(Utils.watch_now_button ? View.VISIBLE : View.GONE);
        watchNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Utils.watch_now_link)));
            }
        });

        imageLoader = new ImageLoader(Volley.newRequestQueue(this), new ImageLoader.ImageCache() {
            // no cache: each picture is fetched again when its row shows
            @Override
            public Bitmap getBitmap(String url) {
                return null;
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
            }
        });
        ExpandableListView seriesList = (ExpandableListView) findViewById(R.id.series_list);
        seriesList.setAdapter(new SeriesAdapter());
    }

    // One group per series of Utils.dataModels (index 0 = series_1), its entries as children.
    private class SeriesAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return Utils.dataModels.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return Utils.dataModels.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return Utils.button_home_series + " " + (groupPosition + 1);
        }

        @Override
        public DataModel getChild(int groupPosition, int childPosition) {
            return Utils.dataModels.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
            }
            ((TextView) convertView).setText((String) getGroup(groupPosition));
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_series, parent, false);
            }
            DataModel dataModel = getChild(groupPosition, childPosition);
            ((NetworkImageView) convertView.findViewById(R.id.img)).setImageUrl(dataModel.getImg(), imageLoader);
            ((TextView) convertView.findViewById(R.id.name)).setText(dataModel.getName());
            ((TextView) convertView.findViewById(R.id.description)).setText(dataModel.getDescription());
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }
    }
}
