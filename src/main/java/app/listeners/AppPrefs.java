/*
 * Wraps a SecurePreferences store in helpers that the app's screens share through one lazily
 * created instance. Cached JSON for live links and weather is read here with built-in defaults.
 * CacheWriteCallback writes fresh copies under the same keys, so screens show the defaults until a
 * download has been stored. Key strings are the package name plus a suffix. Small UI helpers for
 * alerts, network state and time formatting sit alongside them.
 */
package app.listeners;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Button;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.appcompat.view.ContextThemeWrapper;

import com.securepreferences.SecurePreferences;

import zenvodex.androidapp.com.livemakkahmadina.R;

public class AppPrefs {

    /**
     * The SecurePreferences store opened in the constructor; CacheWriteCallback edits it directly
     * and PaymentCallback edits it through putBoolean.
     */
    public final SharedPreferences prefs;
    public String packageName;
    /**
     * Each key is built once in the constructor as the package name plus a suffix, so a package p
     * gives p.zakah_guide, p.message_key, p.show_ads and p.terms_accepted.
     */
    public String zakahGuideKey;
    public String messageKey;
    public String showAdsKey;
    public String termsAcceptedKey;

    /**
     * Holds the object made by the first getInstance call.
     */
    public static AppPrefs instance;

    public AppPrefs(Context context) {
        // The package name is the second SecurePreferences argument, and custom_pref.xml is the
        // file name given for the store.
        prefs = new SecurePreferences(context, context.getPackageName(), "custom_pref.xml");
        packageName = context.getPackageName();
        zakahGuideKey = context.getPackageName() + ".zakah_guide";
        messageKey = context.getPackageName() + ".message_key";
        showAdsKey = context.getPackageName() + ".show_ads";
        termsAcceptedKey = context.getPackageName() + ".terms_accepted";
    }

    /**
     * Creates the shared instance on the first call only; the context passed then is the one used,
     * and contexts passed later are ignored.
     */
    public static AppPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new AppPrefs(context);
        }
        return instance;
    }

    /**
     * Returns true only when an active network exists and reports both connected and available;
     * with no active network it returns false.
     */
    public Boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected() && netInfo.isAvailable();
    }

    /**
     * Returns defaultVal when the key has never been stored.
     */
    public boolean getBoolean(String key, Boolean defaultVal) {
        return prefs.getBoolean(key, defaultVal);
    }

    /**
     * in is a Unix time in seconds as text, so it is multiplied by 1000 for Date; a non-numeric
     * string throws NumberFormatException.
     */
    public String formatTime(String in,Boolean showDate) {
        long millisecond = Long.parseLong(in);
        Date date = new Date(millisecond * 1000);
        String timeFormat;
        // KK is the hour 00 to 11 with an AM/PM marker, so 13:05 prints as 01:05 PM; day and short
        // month are added when showDate is true, in the default time zone with English names from
        // Locale.US.
        if(showDate)
            timeFormat = "KK:mm a d MMM";
        else
            timeFormat = "KK:mm a";

        String timeString = new SimpleDateFormat(timeFormat, Locale.US).format(date);
        return timeString;
    }

    /**
     * Reads the launch counter, defaulting to 0 when absent; a stored value of the wrong type also
     * yields 0 instead of an exception.
     */
    public int getLaunchCount() {
        try {
            return prefs.getInt("pref_launch_count", 0);
        } catch (NumberFormatException e) {
            return 0;
        } catch (ClassCastException e) {
            return 0;
        }
    }

    /**
     * apply makes the value visible to readers of prefs at once and writes it to disk in the
     * background.
     */
    public void putBoolean(String key,Boolean bol) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, bol);
        editor.apply();
    }

    /**
     * Builds a dialog with one Ok button that only closes it; setCancelable(false) blocks
     * back-press dismissal, and a null title or message is left off.
     */
    public void showAlert(Context context, String strTitle, String strMessage) {
        AlertDialog.Builder dlg_builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.Widget_AppCompat_Light_ActionBar_Solid));
        if (strTitle != null)
            dlg_builder.setTitle(strTitle);

        if (strMessage != null)
            dlg_builder.setMessage(strMessage);
        dlg_builder.setPositiveButton("Ok", null);
        dlg_builder.setCancelable(false);

        AlertDialog alertDialog = dlg_builder.create();

        // The dialog's buttons exist only once it is shown, so the Ok button is recolored after
        // show.
        alertDialog.show();
        Button okButton = alertDialog.getButton(Dialog.BUTTON_POSITIVE);
        okButton.setTextColor(context.getResources().getColor(R.color.colorPrimary));

    }

    /**
     * Fills linkList from the cached live-link JSON for one location key, such as Makkah or
     * Madina, using the built-in default until a downloaded copy is stored.
     */
    public void loadLiveLinks(List<LiveLink> linkList, String location) {
        String jsonData;
        jsonData = prefs.getString("newlive_makkah_madina", "{\"Makkah\":[ {\"type\":\"channel\",\"source\":\"http://wpc.55d6d.deltacdn.net/3055D6D/teb002/55D6D-channel7/index.m3u8\"}, {\"type\":\"video\",\"source\":\"UIqH6mhDGmE\"}, {\"type\":\"video\",\"source\":\"iriln1pVxVI\"}, {\"type\":\"video\",\"source\":\"MpwepcUcnws\"}, {\"type\":\"video\",\"source\":\"y6HjvCkEFX4\"}], \"Madina\":[ {\"type\":\"channel\",\"source\":\"http://wpc.55d6d.deltacdn.net/3055D6D/teb002/55D6D-channel8/index.m3u8\"}, {\"type\":\"video\",\"source\":\"spZhSyj4_Vo\"}, {\"type\":\"video\",\"source\":\"HTqK0v3d_LQ\"}, {\"type\":\"video\",\"source\":\"XoGu7PJPXzQ\"}, {\"type\":\"video\",\"source\":\"7P3O_rhd0zE\"} ]}");
        if (jsonData != null) {
            try {
                int i = 1;
                JSONObject obj = new JSONObject(jsonData);
                // When location is missing, getJSONArray throws before the list is cleared, so
                // linkList keeps its old entries.
                JSONArray arr = obj.getJSONArray(location);
                linkList.clear();
                for (int id = 0; id < arr.length(); id++) {
                    JSONObject jsonOBJ = arr.getJSONObject(id);
                    String link = jsonOBJ.getString("source");
                    String type= jsonOBJ.getString("type");
                    // The array index is passed as both ids, while i numbers the titles from 1, so
                    // the first Makkah entry becomes Makkah Live Link 1; in the default data type
                    // is channel or video.
                    linkList.add(new LiveLink(id, id, location+" Live Link "+(i++), link, type));
                }
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Reads the cached weather JSON for a location key such as MakkahWeather and fills the four
     * views from the first entry of that array.
     */
    public void showWeather(String location,TextView temp, TextView sema, TextView sunTime, TextView updateTime) {
        String jsonData;
        jsonData=prefs.getString("getcurrentweather","{\"MakkahWeather\":[{\"coord\":{\"lon\":39.83,\"lat\":21.43},\"weather\":[{\"id\":800,\"main\":\"Clear\",\"description\":\"clear sky\",\"icon\":\"01n\"}],\"base\":\"stations\",\"main\":{\"temp\":305.74,\"pressure\":990.35,\"humidity\":25,\"temp_min\":305.74,\"temp_max\":305.74200000000001864464138634502887725830078125,\"sea_level\":1017.23,\"grnd_level\":990.35},\"wind\":{\"speed\":3.56,\"deg\":344.50},\"clouds\":{\"all\":0},\"dt\":1535049907,\"sys\":{\"message\":0.021,\"country\":\"SA\",\"sunrise\":1534993301,\"sunset\":1535039058},\"id\":104515,\"name\":\"Mecca\",\"cod\":200}],\"MadinaWeather\":[{\"coord\":{\"lon\":39.61,\"lat\":24.47},\"weather\":[{\"id\":800,\"main\":\"Clear\",\"description\":\"clear sky\",\"icon\":\"01n\"}],\"base\":\"stations\",\"main\":{\"temp\":303.64199999999999590727384202182292938232421875,\"pressure\":928.42,\"humidity\":18,\"temp_min\":303.64,\"temp_max\":303.64,\"sea_level\":1017.84,\"grnd_level\":928.42},\"wind\":{\"speed\":3.16,\"deg\":250.50},\"clouds\":{\"all\":0},\"dt\":1535049907,\"sys\":{\"message\":0.02,\"country\":\"SA\",\"sunrise\":1534993177,\"sunset\":1535039284},\"id\":109223,\"name\":\"Medina\",\"cod\":200}]}");
        if (jsonData != null) {
            try {
                JSONObject obj = new JSONObject(jsonData);
                JSONArray arr = obj.getJSONArray(location);
                // dt, sunrise and sunset are Unix seconds passed to formatTime; the update time
                // includes the date, and the sun times show only the clock.
                updateTime.setText("Updated: "+formatTime(arr.getJSONObject(0).getString("dt"),true));
                sunTime.setText("Sunrise: "+formatTime(arr.getJSONObject(0).getJSONObject("sys").getString("sunrise"),false)+"\nSunset : "+formatTime(arr.getJSONObject(0).getJSONObject("sys").getString("sunset"),false));
                String sttemp = arr.getJSONObject(0).getJSONObject("main").getString("temp");
                // The temperature is in kelvin and only its first three characters are parsed, so
                // 305.74 gives 305, minus 273, shown as 32°C.
                String temp_in_C = String.valueOf(Integer.parseInt(sttemp.substring(0, Math.min(sttemp.length(), 3))) - 273) + "\u00B0C";
                temp.setText(temp_in_C);
                String humidity = arr.getJSONObject(0).getJSONObject("main").getString("humidity");
                String windSpeed = arr.getJSONObject(0).getJSONObject("wind").getString("speed");
                // The wind speed in m/s is cut to four characters and multiplied by 3.6, so 3.56
                // gives 12.816, rounded to 13 km/h.
                windSpeed = String.valueOf(Math.round(3.6 * Double.parseDouble(windSpeed.substring(0, Math.min(windSpeed.length(), 4))))) + " km/h";
                String sky = arr.getJSONObject(0).getJSONArray("weather").getJSONObject(0).getString("main");
                // Falls back to the longer description when the short sky label is empty.
                if (sky.isEmpty()) {
                    sky = arr.getJSONObject(0).getJSONArray("weather").getJSONObject(0).getString("description");
                }
                sema.setText("Humidity: " + humidity + "%  Wind: " + windSpeed + "  Sky: " + sky);
            } catch (JSONException e) {
            }
        }
    }
}
