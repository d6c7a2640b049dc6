/*
 * Fetches a remote JSON configuration at startup, copies its ad settings, link values and six
 * series lists into static fields of Utils, then opens either the web view screen or the main
 * screen. When Utils.dataIsFulled is already true, the network call is skipped and the next screen
 * opens at once. A failed request, or any missing or mistyped JSON key, shows a blocking dialog
 * whose only button closes the activity. The Utils fields written here are read later by
 * WebViewActivity, so they must be filled before launchActivity runs.
 */
package com.mivavia.adiblle.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.mivavia.adiblle.R;
import com.mivavia.adiblle.utils.Config;
import com.mivavia.adiblle.utils.DataModel;
import com.mivavia.adiblle.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The flag is a static field, so it outlives this activity within the same process; it
        // becomes true only at the end of a fully successful parse below.
        if (Utils.dataIsFulled){
            launchActivity();
        }else {
            // The GET request sends no body (null). Volley delivers both listeners on the main
            // thread, so they can start activities and show dialogs directly.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Config.CONFIG_URL, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // Clearing first keeps a repeated parse in the same process from appending
                        // six more lists after the old ones, so indexes 0 to 5 stay series 1 to 6.
                        Utils.dataModels.clear();
                        // Each get call throws JSONException when its key is missing or cannot be
                        // coerced, which jumps to the catch block. Fields assigned before that
                        // point keep their new values while dataIsFulled stays false.
                        Utils.whichAds = response.getInt("whichAds");

                        Utils.url_cpa = response.getString("url_cpa");
                        Utils.watch_now_button = response.getBoolean("watch_now_button");

                        Utils.admob_banner = response.getString("admob_banner");
                        Utils.admob_inter = response.getString("admob_inter");
                        Utils.appOpenAd = response.getString("appOpenAd");

                        Utils.APP_KEY = response.getString("APP_KEY");
                        Utils.BANNER_PLACEMENT = response.getString("BANNER_PLACEMENT");
                        Utils.INTERSTITIAL_PLACEMENT = response.getString("INTERSTITIAL_PLACEMENT");
                        Utils.interstitial_number = response.getInt("interstitial_number");

                        Utils.button_home_series = response.getString("button_home_series");


                        // launchActivity reads this value to choose the next screen.
                        Utils.isChangeToWebView = response.getBoolean("changeToWebView");
                        Utils.watch_now_link = response.getString("watch_now_link");

                        // Each series array holds objects with name, img and description strings.
                        // One inner list is built per series and appended in order, so
                        // Utils.dataModels ends with six entries; an empty array adds an empty
                        // list rather than skipping its index.
                        JSONArray eps1 = response.getJSONArray("series_1");
                        ArrayList<DataModel> dataModels1 = new ArrayList<>();
                        for (int i = 0; i < eps1.length(); i++) {
                            JSONObject jsonObject = eps1.getJSONObject(i);
                            dataModels1.add(new DataModel(jsonObject.getString("name"),
                                    jsonObject.getString("img"),
                                    jsonObject.getString("description")));
                        }
                        Utils.dataModels.add(dataModels1);

                        JSONArray eps2 = response.getJSONArray("series_2");
                        ArrayList<DataModel> dataModels2 = new ArrayList<>();
                        for (int i = 0; i < eps2.length(); i++) {
                            JSONObject jsonObject = eps2.getJSONObject(i);
                            dataModels2.add(new DataModel(jsonObject.getString("name"),
                                    jsonObject.getString("img"),
                                    jsonObject.getString("description")));
                        }
                        Utils.dataModels.add(dataModels2);

                        JSONArray eps3 = response.getJSONArray("series_3");
                        ArrayList<DataModel> dataModels3 = new ArrayList<>();
                        for (int i = 0; i < eps3.length(); i++) {
                            JSONObject jsonObject = eps3.getJSONObject(i);
                            dataModels3.add(new DataModel(jsonObject.getString("name"),
                                    jsonObject.getString("img"),
                                    jsonObject.getString("description")));
                        }
                        Utils.dataModels.add(dataModels3);

                        JSONArray eps4 = response.getJSONArray("series_4");
                        ArrayList<DataModel> dataModels4 = new ArrayList<>();
                        for (int i = 0; i < eps4.length(); i++) {
                            JSONObject jsonObject = eps4.getJSONObject(i);
                            dataModels4.add(new DataModel(jsonObject.getString("name"),
                                    jsonObject.getString("img"),
                                    jsonObject.getString("description")));
                        }
                        Utils.dataModels.add(dataModels4);

                        JSONArray eps5 = response.getJSONArray("series_5");
                        ArrayList<DataModel> dataModels5 = new ArrayList<>();
                        for (int i = 0; i < eps5.length(); i++) {
                            JSONObject jsonObject = eps5.getJSONObject(i);
                            dataModels5.add(new DataModel(jsonObject.getString("name"),
                                    jsonObject.getString("img"),
                                    jsonObject.getString("description")));
                        }
                        Utils.dataModels.add(dataModels5);

                        JSONArray eps6 = response.getJSONArray("series_6");
                        ArrayList<DataModel> dataModels6 = new ArrayList<>();
                        for (int i = 0; i < eps6.length(); i++) {
                            JSONObject jsonObject = eps6.getJSONObject(i);
                            dataModels6.add(new DataModel(jsonObject.getString("name"),
                                    jsonObject.getString("img"),
                                    jsonObject.getString("description")));
                        }
                        Utils.dataModels.add(dataModels6);


                        // Set only after all six series have parsed, so a later onCreate in the
                        // same process reuses this data instead of fetching again.
                        Utils.dataIsFulled = true;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.d("TAG", "onResponse: "+e.getMessage());
                        // The return skips launchActivity, so the splash stays behind the dialog.
                        noInternet();
                        return;
                    }
                    launchActivity();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    noInternet();
                }
            });
            // A fresh queue is built with this activity as context each time the data has to be
            // fetched.
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(jsonObjectRequest);
        }
    }
    /**
     * The body is empty and super is not called, so the back key cannot close the splash while it
     * waits for the response.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Routes on Utils.isChangeToWebView, which holds the fetched changeToWebView value. finish
     * removes the splash, so pressing back on the next screen does not return here.
     */
    private void launchActivity() {
        if (Utils.isChangeToWebView){
            startActivity(new Intent(SplashActivity.this,WebViewActivity.class));
        }else {
            startActivity(new Intent(SplashActivity.this,MainActivity.class));
        }
        finish();
    }

    /**
     * Shown for both network errors and parse errors. setCancelable(false) stops back presses and
     * outside taps from dismissing it, so Exit is the only way out. There is no retry; a new fetch
     * needs the activity to be started again.
     */
    private void noInternet(){

        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("Message")
                .setMessage("There is no Internet,Please Try Again!")
                .setCancelable(false)
                .setNeutralButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
        AlertDialog alertDialog = builder.create();

        alertDialog.show();
    }
}
