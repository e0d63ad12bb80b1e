/*
 * Dialog choice handler for one entry of a WeatherListFragment list. It records that the terms
 * were accepted; then, if MainActivity reports a network, it opens the entry's link in
 * YoutubePlayer for type "video" or in VideoPlayer otherwise. Without a network, MainActivity
 * shows its unavailable dialog.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import zenvodex.androidapp.com.livemakkahmadina.MainActivity;
import zenvodex.androidapp.com.livemakkahmadina.VideoPlayer;
import zenvodex.androidapp.com.livemakkahmadina.YoutubePlayer;

public final class VideoStreamChoiceListener implements DialogInterface.OnClickListener {
    public final WeatherListFragment fragment;
    /**
     * Index into fragment.entries, fixed at construction; it must still be valid when the button
     * is pressed.
     */
    public final int position;

    public VideoStreamChoiceListener(WeatherListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final AppPrefs appPrefs = fragment.appPrefs;
        // Stored before the network check, so acceptance is kept even when streaming cannot start.
        appPrefs.putBoolean(appPrefs.termsAcceptedKey, true);
        // The cast requires the object returned by requireActivity() to be a MainActivity.
        if (((MainActivity) fragment.requireActivity()).isNetworkAvailable()) {
            String message = fragment.entries.get(position).link;
            Intent intent1;
            if (fragment.entries.get(position).type.equals("video")) {
                Toast.makeText(fragment.requireActivity().getApplicationContext(), "Streaming " + fragment.entries.get(position).title, Toast.LENGTH_SHORT).show();
                intent1 = new Intent(fragment.requireActivity().getApplicationContext(), YoutubePlayer.class);
            } else {
                intent1 = new Intent(fragment.requireActivity().getApplicationContext(), VideoPlayer.class);
            }
            // The link is the only extra, stored under appPrefs.messageKey.
            intent1.putExtra(appPrefs.messageKey, message);
            fragment.startActivity(intent1);
        } else {
            ((MainActivity) fragment.requireActivity()).showNetworkUnavailableDialog();
        }
    }
}
