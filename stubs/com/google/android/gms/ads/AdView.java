// Stand-in for the mobile ads SDK's banner AdView: a grey placeholder bar that reads "Ad" once
// loadAd is called. Nothing is fetched.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {

    private final TextView label;

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int height = Math.round(50 * context.getResources().getDisplayMetrics().density);
        setBackgroundColor(Color.parseColor("#DDDDDD"));
        label = new TextView(context);
        label.setTextColor(Color.parseColor("#333333"));
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    public void loadAd(AdRequest request) {
        // Unlike the SDK, loads without an ad size or unit id.
        label.setText("Ad");
    }
}
