// Stand-in for the Google Mobile Ads SDK: this build has no ad network, so no real ads are served.
// An empty container that layouts can inflate where a banner would go.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
