// Stand-in for the Google Mobile Ads SDK: this build has no ad network, so no real ads are served.
package com.google.android.gms.ads;

/** Marker type for an ad's image or video; nothing implements it here. */
public interface MediaContent {}
