/*
 * Full-screen screen showing a three-column grid of promoted apps and two buttons for leaving.
 * onCreate decides from AppConfig whether to fetch. loadMoreApps posts a category to the server,
 * parses the reply into AppConfig.cachedApps and calls showApps, which copies the cache into
 * appList and binds it to MoreAppsAdapter. The cache and refreshNeeded outlive the activity, so
 * later launches reuse the list without another request.
 */
package com.example.admin.imagetogif.Activity;

import cz.msebera.android.httpclient.Header;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.cpe.gifphotovideoeditor.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreApps extends Activity implements View.OnClickListener {
    ImageView yesButton, noButton;
    private RecyclerView recyclerView;
    private MoreAppsAdapter adapter;
    /**
     * Copy of AppConfig.cachedApps handed to the adapter.
     */
    ArrayList<MoreAppItem> appList;

    // Fetches the app list from the server once and caches it; later calls reuse the cache.
    private void loadMoreApps() {
        // When the cache is null and the device is offline, nothing is requested and the grid
        // stays empty.
        if (AppConfig.cachedApps == null) {
            if (isNetworkAvailable()) {
                AsyncHttpClient client = new AsyncHttpClient();
                RequestParams params = new RequestParams();
                params.put("categoryName", "Camera Photo Editor");
                client.post("http://moreapps.example/More%20Apps/json.php", params, new TextHttpResponseHandler() {
                    public void onFailure(int statusCode, Header[] headers, String response,
                            Throwable throwable) {
                        // Request failed: cachedApps stays null and the next onCreate fetches
                        // again.
                        AppConfig.refreshNeeded = true;
                    }

                    public void onSuccess(int statusCode, Header[] headers,
                            String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            JSONArray jsonArray = json.getJSONArray("frontlink");
                            // The cache is assigned before the loop, so if a later entry lacks
                            // "logo" or "link_path" the catch below resets it to null.
                            AppConfig.cachedApps = new ArrayList<MoreAppItem>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jobj = jsonArray.getJSONObject(i);
                                MoreAppItem item = new MoreAppItem();
                                item.setLogoUrl(jobj.getString("logo"));
                                item.setLinkUrl(jobj.getString("link_path"));
                                AppConfig.cachedApps.add(item);
                            }
                            showApps();
                        } catch (Exception e) {
                            // Any parse error discards the partial list and reopens the fetch for
                            // the next launch.
                            AppConfig.cachedApps = null;
                            AppConfig.refreshNeeded = true;
                        }
                    }
                });
            }
        } else {
            showApps();
        }
    }

    private void showApps() {
        appList = new ArrayList<>();
        // Copies every cached entry in order, so the adapter gets its own list rather than the
        // cache itself.
        for (int i = 0; i < AppConfig.cachedApps.size(); i++) {
            if (i < AppConfig.cachedApps.size())
                appList.add(AppConfig.cachedApps.get(i));
        }
        recyclerView = (RecyclerView) findViewById(R.id.recycler_more);
        recyclerView.setHasFixedSize(true);
        // Three columns; with 7 apps the rows hold 3, 3 and 1.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new MoreAppsAdapter(appList, this);
        recyclerView.setAdapter(adapter);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null with no active network; both isAvailable and isConnected
        // must hold for true.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // iv_no goes on to MainActivity and iv_yes only closes this screen; both call finish, so
        // this screen is not left on the back stack.
        if (id == R.id.iv_no) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            finish();
        }
        if (id == R.id.iv_yes) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.moreapps);
        noButton = (ImageView) findViewById(R.id.iv_no);
        yesButton = (ImageView) findViewById(R.id.iv_yes);
        noButton.setOnClickListener(this);
        yesButton.setOnClickListener(this);
        // On first launch, or after a failed fetch, refreshNeeded is cleared before requesting, so
        // a second launch while the request is in flight does not start another; when offline,
        // nothing is fetched and the flag stays set.
        if (AppConfig.refreshNeeded) {
            if (isNetworkAvailable()) {
                AppConfig.refreshNeeded = false;
                loadMoreApps();
            }
        } else {
            // refreshNeeded is false here, so only a cached list can be shown: the cache appears
            // whenever it exists, online or not, and without one the grid stays empty.
            if (!isNetworkAvailable() && AppConfig.cachedApps != null) {
                showApps();
            } else if (AppConfig.refreshNeeded) {
                try {
                    AppConfig.refreshNeeded = false;
                    loadMoreApps();
                } catch (Exception e) {
                }
            } else {
                try {
                    if (AppConfig.cachedApps != null) {
                        showApps();
                    }
                } catch (Exception e) {
                }

            }
        }
    }
}
