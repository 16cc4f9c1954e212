// Stand-in for Google Mobile Ads (ad services are not rebuilt): a plain grey banner, no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
    }

    /**
     * Does nothing here, unlike the real AdView, which fetches and shows an ad.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
