/*
 * Posts the app name to a server once per install and remembers in SharedPreferences whether that
 * has happened. registerGcm reads the stored flag into gcmState and writes it back. Only when the
 * device is online and the flag is 0 does it start sendAppName and store 1. The post runs on an
 * AsyncTask, so registerGcm returns before the request finishes, and by then the flag already
 * reads 1.
 */
package com.example.admin.imagetogif.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class GcmHelper {
    /**
     * Last flag read by registerGcm: 0 means not sent yet, 1 means a send was started.
     */
    static int gcmState;

    // Sends the app name to the server once, on the first call made while online.
    public static void registerGcm(Activity ctx, String gcmKey, final String appName) {
        gcmState = readState(gcmKey, ctx);

        // Writes back the value just read, mapping any nonzero value to 1, so the entry exists
        // even when the device is offline.
        if (gcmState == 0) {
            saveState(gcmKey, 0, ctx);
        } else {
            saveState(gcmKey, 1, ctx);
        }

        if (isOnline(ctx)) {
            if (gcmState == 0) {
                sendAppName(appName);
                // Stored as soon as the task is queued, so later calls skip sending whatever the
                // post's outcome.
                saveState(gcmKey, 1, ctx);
            }
        }
    }

    /**
     * Reads the flag from the preferences file named gcmKey, under the key gcmKey; a missing entry
     * reads as 0.
     */
    private static int readState(String gcmKey, Activity ctx) {
        SharedPreferences pref = ctx.getSharedPreferences(gcmKey, Context.MODE_PRIVATE);
        return pref.getInt(gcmKey, 0);
    }

    private static void saveState(String gcmKey, int state, Activity ctx) {
        SharedPreferences pref = ctx.getSharedPreferences(gcmKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(gcmKey, state);
        // commit writes synchronously, so the flag is on disk before the next readState.
        editor.commit();
    }

    private static boolean isOnline(Activity ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Null when no network is active, which counts as offline.
        return netInfo != null && netInfo.isConnected();
    }

    private static void sendAppName(final String appName) {
        new AsyncTask<String, Void, String>() {
            protected String registerInBackground(String... ignore) {
                List<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("appname", appName));
                try {
                    HttpClient client = new DefaultHttpClient();
                    HttpPost request = new HttpPost("http://moreapps.example/GCM/customegcmusers1.php");
                    request.setEntity(new UrlEncodedFormEntity(params));
                    // The response body is not read; exceptions are swallowed and the task still
                    // logs and returns "success".
                    client.execute(request).getEntity();
                } catch (ClientProtocolException e) {
                } catch (IOException e2) {
                }
                Log.e("GCM Successfully", "GCM Successfully!");
                return "success";
            }

            protected void handleResult(String result) {
                super.onPostExecute(result);
            }

            protected String doInBackground(String... params) {
                return registerInBackground(params);
            }

            protected void onPostExecute(String result) {
                handleResult(result);
            }
        }.execute(appName);
    }
}
