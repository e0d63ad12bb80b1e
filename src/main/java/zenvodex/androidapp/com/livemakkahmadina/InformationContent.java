/*
 * Shows one of two HTML string resources as plain scrolling text. The zakah guidance is shown when
 * the starting intent carries "ZAKAH" under the zakahGuideKey extra; otherwise the developer notes
 * are shown, with every "XX" replaced by the installed version name. On API 24 and above the
 * paragraph line-break flag is used for parsing; lower levels use the single-argument form.
 */
package zenvodex.androidapp.com.livemakkahmadina;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.listeners.AppPrefs;

public class InformationContent extends AppCompatActivity {
    public AppPrefs appSettings;
    public String versionName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.information);
        appSettings = AppPrefs.getInstance(getApplicationContext());
        TextView commentary = findViewById(R.id.informationID);
        commentary.setMovementMethod(new ScrollingMovementMethod());

        try {
            // Reads this app's own package info with no extra flags; only versionName is used.
            versionName = getPackageManager().
                    getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String developerNotes = getResources().getString(R.string.developer_notes);
        String zakahGuide = getResources().getString(R.string.zakah_notes);
        String devNotesText;
        Spanned zakahInfo;
        if (Build.VERSION.SDK_INT >= 24) {
            // Calling toString() on the parsed result drops all spans, so links and styling from
            // the HTML do not reach the TextView.
            devNotesText = Html.fromHtml(developerNotes, Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH).toString();
            zakahInfo = Html.fromHtml(zakahGuide, Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH);
        } else { // If app is running on device that runs lower SDK level than 24 then following expression runs
            devNotesText = Html.fromHtml(developerNotes).toString();
            zakahInfo = Html.fromHtml(zakahGuide);
        }
        String zakahData = zakahInfo.toString();

        Intent callingIntent = getIntent();
        // The extra is null when the screen is started without it, which leads to the
        // developer-notes branch.
        String zakahHelp = callingIntent.getStringExtra(appSettings.zakahGuideKey);

        // The null check comes first, so equals is never called on null. The comparison is
        // case-sensitive, so "zakah" shows the developer notes.
        if (zakahHelp != null && zakahHelp.equals("ZAKAH")) {
            ActionBar bar = getSupportActionBar();
            assert bar != null;
            bar.setTitle("Zakah Guidance");
            commentary.setText(zakahData);
        } else {
            // Every "XX" in the notes becomes the version name: "Version XX" with version "2.1"
            // becomes "Version 2.1".
            commentary.setText(devNotesText.replace("XX", versionName));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow is treated as a back press, so it leaves the screen the same way
        // the back button does.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
