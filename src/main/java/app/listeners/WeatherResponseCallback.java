package app.listeners;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.android.volley.Response;
import zenvodex.androidapp.com.livemakkahmadina.MainActivity;

public final class WeatherResponseCallback implements Response.Listener {

    public final MainActivity activity;
    public final Boolean isWeatherDetails;

    public WeatherResponseCallback(MainActivity mainActivity, Boolean isWeatherDetails) {
        this.activity = mainActivity;
        this.isWeatherDetails = isWeatherDetails;
    }

    /**
     * A null result shows the error toast and saves nothing. Each branch below stores only when
     * its name check passes.
     */
    @Override
    public final void onResponse(Object o) {
        String weather = (String)o;
        if(weather == null) {
            //No response found due to network connectivity issues or server not available.
            Toast.makeText(
                    activity.getApplicationContext(),
                    "Couldn't get response from server. Please try again later.",
                    Toast.LENGTH_LONG
            ).show();
        }
        // isWeatherDetails is a Boolean, so unboxing throws NullPointerException if the callback was
        // built with null.
        if (!isWeatherDetails) {
            // The main-screen path keeps any response naming Makkah under newlive_makkah_madina.
            if (weather != null && weather.contains("Makkah")) {
                SharedPreferences.Editor editor = activity.appSettings.prefs.edit();
                editor.putString("newlive_makkah_madina", weather);
                editor.apply();
            }
        } else {
            // The weather path needs both Makkah and Medina. Only then does it save under
            // getcurrentweather and close the progress dialog. Otherwise the dialog stays showing.
            if (weather != null && weather.contains("Makkah") && weather.contains("Medina")) {
                SharedPreferences.Editor editor = activity.appSettings.prefs.edit();
                editor.putString("getcurrentweather", weather);
                editor.apply();
                Toast.makeText(activity, "Changes have been updated!", Toast.LENGTH_SHORT).show();
                if(activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
            }
        }
    }
}
