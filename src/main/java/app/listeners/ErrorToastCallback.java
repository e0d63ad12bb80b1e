/*
 * A Volley error listener that shows a short toast saying the server did not respond. It does not
 * inspect the VolleyError, so every kind of failure gives the same message.
 */
package app.listeners;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import zenvodex.androidapp.com.livemakkahmadina.MainActivity;

public final class ErrorToastCallback implements Response.ErrorListener {

    public final MainActivity activity;

    public ErrorToastCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onErrorResponse(VolleyError workResult) {
        Toast.makeText(
                activity,
                "No response from server, please try again later!",
                Toast.LENGTH_SHORT
        ).show();
    }
}
