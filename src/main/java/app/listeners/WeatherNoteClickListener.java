/*
 * Click handler that shows a fixed note about third-party weather data through MainActivity's
 * message dialog, using the activity that hosts the WeatherListFragment.
 */
package app.listeners;

import android.view.View;

import zenvodex.androidapp.com.livemakkahmadina.MainActivity;

public final class WeatherNoteClickListener implements View.OnClickListener {
    /**
     * The host activity is looked up at click time through requireActivity, which throws
     * IllegalStateException if the fragment is detached by then.
     */
    public final WeatherListFragment fragment;

    public WeatherNoteClickListener(WeatherListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The cast requires the object returned by requireActivity() to be a MainActivity.
        ((MainActivity) fragment.requireActivity()).showMessageDialog("Important Note",
                "Please be informed that we rely on third party service provider for receiving weather updates and are updated at regular intervals. Please check with local weather stations for more accurate and current details.");
    }
}
