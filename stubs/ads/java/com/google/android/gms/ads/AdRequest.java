// Stand-in for the Google Mobile Ads SDK: this build has no ad network, so no real ads are served.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {}

    public static final class Builder {
        public Builder() {}

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
