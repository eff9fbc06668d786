package com.velribex

import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * Requests one native ad and shows it in [adContainer] with native_ad_layout, in place of the view
 * shown there before; [onLoaded] gets the ad, so that the screen can destroy it before its next
 * request. The screens added after the first commit share this; the earlier ones keep their own copy.
 */
fun loadNativeAd(context: Context, adContainer: FrameLayout, onLoaded: (NativeAd) -> Unit) {
    val adLoader = AdLoader.Builder(context, "ca-app-pub-0000000000000000/0000000000")
        .forNativeAd { ad: NativeAd ->
            val adView = LayoutInflater.from(context)
                .inflate(R.layout.native_ad_layout, null) as NativeAdView

            adView.headlineView = adView.findViewById(R.id.ad_headline)
            (adView.headlineView as TextView).text = ad.headline
            adView.bodyView = adView.findViewById(R.id.ad_body)
            (adView.bodyView as TextView?)?.text = ad.body
            adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
            (adView.callToActionView as Button?)?.text = ad.callToAction
            adView.mediaView = adView.findViewById<MediaView>(R.id.ad_media)
            adView.mediaView?.mediaContent = ad.mediaContent

            // The asset views are assigned before nativeAd is set, so the ad registers them.
            adView.nativeAd = ad
            onLoaded(ad)

            adContainer.removeAllViews()
            adContainer.addView(adView)
        }
        .build()

    adLoader.loadAd(AdRequest.Builder().build())
}
