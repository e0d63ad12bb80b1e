// Stand-in for the Play services open-source licences screen: lists the libraries this app is
// built with and their licences, with views built in code.
package com.google.android.gms.oss.licenses;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows a fixed list with one licence name per library, drawn in code, where the Play services
 * screen lists the libraries recorded at build time and opens each one's full licence text on a
 * tap.
 */
public class OssLicensesMenuActivity extends AppCompatActivity {

    private static final String APACHE = "Apache License 2.0";
    private static final String OWN = "See the library's own licence terms";
    private static final String[][] LIBRARIES = {
            {"AndroidX AppCompat", APACHE},
            {"AndroidX Fragment", APACHE},
            {"AndroidX ViewPager2", APACHE},
            {"AndroidX Preference", APACHE},
            {"Material Components for Android", APACHE},
            {"Volley", APACHE},
            {"Secure Preferences", APACHE},
            {"Play services basement", OWN},
            {"Audience Network SDK", OWN},
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Open source licenses");
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(pad, pad, pad, pad);
        for (String[] library : LIBRARIES) {
            TextView name = new TextView(this);
            name.setText(library[0]);
            name.setTextSize(18);
            list.addView(name);
            TextView licence = new TextView(this);
            licence.setText(library[1]);
            licence.setPadding(0, 0, 0, pad);
            list.addView(licence);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }
}
