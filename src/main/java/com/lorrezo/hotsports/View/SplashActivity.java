/*
 * Checks connectivity, fetches the app settings with one POST, stores the ad control and ad unit
 * ids in shared preferences for other screens, and then opens MainActivity after a two-second
 * delay. A failed check, a network error or a bad reply each end in a dialog that cannot be
 * cancelled, whose only button closes this screen. The stored "myClickCount" is reset to 0
 * whenever ads are switched off or the number stored under "showAdsAfter" changes.
 */
package com.lorrezo.hotsports.View;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.lorrezo.hotsports.R;
import com.lorrezo.hotsports.Support.Apis;
import com.lorrezo.hotsports.Support.KeyLog;
import com.lorrezo.hotsports.Support.NoInternet;
import com.lorrezo.hotsports.Support.SSLCapturing;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {
    private RequestQueue requestQueue;
    public SharedPreferences share_pref;
    private SharedPreferences.Editor share_prefEditor;
    /**
     * Both values are only read here to compare and log. This class does not count clicks itself.
     */
    private int myClickCount, showAdsAfter;
    private static final String TAG = "Ads_Click_Control";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature and the full-screen flag must be set before setContentView to take
        // effect on this window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        //initialize
        share_pref = getSharedPreferences(KeyLog.MYE_SHARED_PREF, Context.MODE_PRIVATE);
        share_prefEditor = share_pref.edit();

        myClickCount = share_pref.getInt("myClickCount", 0);
        requestQueue = Volley.newRequestQueue(this);

        // Even with a connection, a true result from SSLCapturing.checkSSLStatus shows the same
        // dialog, and the settings are then never fetched.
        if (NoInternet.checkConnection(SplashActivity.this)){
            if (SSLCapturing.checkSSLStatus()){
                noInternetConnection(KeyLog.title1, KeyLog.message1);
            }else {
                getAppSettingInfo();
            }
        }else {
            noInternetConnection(KeyLog.title1, KeyLog.message1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending replies are dropped and the queue's threads end with this screen.
        requestQueue.cancelAll(request -> true);
        requestQueue.stop();
    }

    private void getAppSettingInfo() {
        JSONObject postData = new JSONObject();
        try {
            postData.put("api_key", Apis.apis_key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest appSettings= new JsonObjectRequest(Request.Method.POST,
                Apis.setting, postData, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.has("settings")){
                        JSONObject jSettings= response.getJSONObject("settings");
                        // Both keys are required once "settings" is present. If either is missing,
                        // a JSONException leads to the error dialog instead of the app starting.
                        String crk = jSettings.getString("company_reg_key");
                        String adsControl = jSettings.getString("ads_control");
                        //set on preference manager
                        share_prefEditor.putString("crkReg", crk);
                        share_prefEditor.putString("adsControl", adsControl);

                        // "off" clears both counters, so ads that are later switched back on start
                        // counting from zero.
                        if (adsControl.equals("off")){
                            share_prefEditor.putInt("myClickCount", 0);
                            share_prefEditor.putInt("showAdsAfter",  0);
                            share_prefEditor.apply();
                            Log.d(TAG, "My Click count & show ads after value is resetted to 0");
                        }else {
                            // The old threshold is read before the new one is written. apply
                            // updates the in-memory preferences at once, so the read that follows
                            // already sees the new value. For example, an old value of 3 and a
                            // server value of "5" give 3 ≠ 5, so the click count is reset. A
                            // server value of "3" keeps the count.
                            showAdsAfter = share_pref.getInt("showAdsAfter", 0);
                            share_prefEditor.putInt("showAdsAfter",  Integer.parseInt(adsControl));
                            share_prefEditor.apply();
                            int newCount = share_pref.getInt("showAdsAfter", 0);
                            if (showAdsAfter != newCount){
                                share_prefEditor.putInt("myClickCount", 0);
                                share_prefEditor.apply();
                                Log.d(TAG, "My Click count is resetted to 0 for ads showing time changed");
                            }else {
                                showAdsAfter = share_pref.getInt("showAdsAfter", 0);
                                myClickCount = share_pref.getInt("myClickCount", 0);
                                Log.d(TAG, "My Ads Click Count is "+myClickCount+"\n"+"Ads will show after "+showAdsAfter+" Clicks");
                            }
                        }
                        share_prefEditor.apply();
                    }
                    // The ads_code object is optional. When it is absent, the previously stored
                    // ids stay in place. Each id is stored under the same key it has in the reply.
                    if (response.has("ads_code")){
                        JSONObject jCodes = response.getJSONObject("ads_code");
                        String adsId = jCodes.getString("ads_id");
                        String banner = jCodes.getString("banner");
                        String interstitial = jCodes.getString("interstitial");
                        String reward = jCodes.getString("reworded");

                        share_prefEditor.putString("ads_id", adsId);
                        share_prefEditor.putString("banner", banner);
                        share_prefEditor.putString("interstitial", interstitial);
                        share_prefEditor.putString("reworded", reward);
                        share_prefEditor.apply();
                    }
                    // The app starts even when neither object is present, using whatever values
                    // were stored before.
                    startApp();

                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    // A malformed or incomplete settings response, or an ads control value that is
                    // neither "off" nor a number, ends here instead of starting the app.
                    noInternetConnection("Something is wrong! App Setting not Complete!", "Please Try Another Time!");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                noInternetConnection(KeyLog.title1, KeyLog.message1);
            }
        });
        requestQueue.add(appSettings);
    }

    /**
     * This dialog serves every failure path, with its text chosen by the caller. Because it cannot
     * be cancelled, the back key cannot dismiss it, and pressing OK finishes the activity.
     */
    private void noInternetConnection(String titleText, String messageText){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(titleText);
        builder.setMessage(messageText);
        builder.setCancelable(false);
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        builder.show();
    }

    /**
     * Called from the Volley response callback on the main thread, so the no-argument Handler
     * posts to the main looper. After 2000 ms it opens MainActivity with FLAG_ACTIVITY_CLEAR_TOP
     * and finishes the splash screen, so back does not return to it.
     */
    public void startApp() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        },2000);
    }
}
