/*
 * Stand-in for the ad service's banner view (Google Mobile Ads, pre-v20 API): ad services are not
 * rebuilt here. It fetches and charges nothing; it only shows a plain placeholder strip once an
 * ad request was loaded into it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts hidden here; the library's AdView starts visible.
        setVisibility(INVISIBLE);
    }

    public void loadAd(AdRequest request) {
        setBackgroundColor(Color.GRAY);
        setVisibility(VISIBLE);
    }
}
