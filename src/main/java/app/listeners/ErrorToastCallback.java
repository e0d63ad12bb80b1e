package app.listeners;

import android.widget.Toast;

import network.Response;
import network.WorkResult;
import zenvodex.androidapp.com.livemakkahmadina.MainActivity;

public final class ErrorToastCallback implements Response.ResultCallback {

    public final MainActivity activity;

    public ErrorToastCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * workResult is never read. The same short toast appears for every result.
     */
    @Override
    public final void onResult(WorkResult workResult) {
        Toast.makeText(
                activity,
                "No response from server, please try again later!",
                Toast.LENGTH_SHORT
        ).show();
    }
}
