/*
 * Hosts the tool menu: each card in the bound layout starts one conversion or writing activity,
 * and the JPG and PNG cards share one activity told apart by extras. The view binding exists only
 * between onCreateView and onDestroyView, and listeners are attached in onViewCreated once it
 * exists. On every resume the fragment destroys any native ad it holds and loads a new one into
 * the layout's ad frame. A Unity banner listener logs banner events.
 */
package com.velribex.converter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.velribex.R
import com.velribex.aiWriter.AiWriterActivity
import com.velribex.converter.docToPdf.DocToPdfActivity
import com.velribex.converter.excelToPdf.ExcelToPdf
import com.velribex.converter.genretContent.GenretPDFContentActivity
import com.velribex.converter.imageConverters.ImageConverter
import com.velribex.converter.jpgToPdf.JpgToPdfActivity
import com.velribex.converter.pdfToDocx.PdfToDocx
import com.velribex.converter.webToPdf.WebToPdfActivity
import com.velribex.databinding.FragmentConvertersBinding

import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView

class Converters : Fragment() {

    /**
     * Backing field set in onCreateView and cleared in onDestroyView, so the fragment keeps no
     * views after they are destroyed.
     */
    private var _binding: FragmentConvertersBinding? = null
    /**
     * Throws if it is read before onCreateView has assigned _binding, or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        _binding = FragmentConvertersBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the field here lets the destroyed view hierarchy be collected while the
        // fragment instance itself may remain on the back stack.
        _binding = null
    }


    /**
     * This runs after onCreateView has set _binding, so reading binding inside setUp does not
     * throw.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setUp()
    }

    private fun setUp() {
        onClickElements()
    }

    /**
     * Every listener builds an explicit intent from the fragment's context and starts it, with no
     * result awaited.
     */
    private fun onClickElements() {
        binding.webToPdCard.setOnClickListener {
            val intentWebToPdf = Intent(context, WebToPdfActivity::class.java)
            context?.startActivity(intentWebToPdf)
        }

        binding.aiToPdf.setOnClickListener {
            val intentAiPdf = Intent(context, GenretPDFContentActivity::class.java)
            context?.startActivity(intentAiPdf)
        }

        binding.docToPdfCard.setOnClickListener {
            val intentDocToPdf = Intent(context, DocToPdfActivity::class.java)
            context?.startActivity(intentDocToPdf)
        }

        binding.pdfToDocCard.setOnClickListener {
            val intentPdfToDoc = Intent(context, PdfToDocx::class.java)
            context?.startActivity(intentPdfToDoc)
        }

        binding.excelToPdfCard.setOnClickListener {
            val intentExcelToPdf = Intent(context, ExcelToPdf::class.java)
            context?.startActivity(intentExcelToPdf)
        }

        // This card and the PNG card below open the same activity. They differ only in the
        // "imageType" extra, "jpeg" or "png", and in the "flow" string read from resources.
        binding.jpgToPdfCard.setOnClickListener {
            val intentJpgToPdf = Intent(context, JpgToPdfActivity::class.java)
            intentJpgToPdf.putExtra("imageType", "jpeg")
            intentJpgToPdf.putExtra("flow", getString(R.string.jpg_pdf))
            context?.startActivity(intentJpgToPdf)
        }

        binding.pngToPdfCard.setOnClickListener {
            val intentPngToPdf = Intent(context, JpgToPdfActivity::class.java)
            intentPngToPdf.putExtra("imageType", "png")
            intentPngToPdf.putExtra("flow", getString(R.string.png_pdf))
            context?.startActivity(intentPngToPdf)
        }

        binding.convertImages.setOnClickListener {
            val intentImageConverter = Intent(context, ImageConverter::class.java)
            context?.startActivity(intentImageConverter)
        }
        binding.aiWriter.setOnClickListener {
            val intentAiWriter = Intent(context, AiWriterActivity::class.java)
            context?.startActivity(intentAiWriter)
        }


    }


    private var adRefreshHandler: Handler? = null
    private var adRefreshRunnable: Runnable? = null

    private var nativeAd: NativeAd? = null

    /**
     * When an ad arrives, the callback stores it for later destroy and inflates the ad layout with
     * the passed context and no parent. It fills the headline, then fills body, call-to-action and
     * media only when their views exist. Finally it registers the ad on the view and swaps that
     * view into the container.
     */
    fun loadNativeAd(context: Context, adContainer: FrameLayout) {
        val adLoader = AdLoader.Builder(context, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
            .forNativeAd { nativeAd ->
                this@Converters.nativeAd = nativeAd
                val adView = LayoutInflater.from(context)
                    .inflate(R.layout.native_ad_layout, null) as NativeAdView

                // Required assets
                adView.headlineView = adView.findViewById<TextView>(R.id.ad_headline)
                (adView.headlineView as TextView).text = nativeAd.headline

                // Optional assets
                adView.bodyView = adView.findViewById(R.id.ad_body)
                adView.bodyView?.let {
                    (it as TextView).text = nativeAd.body
                }

                adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
                adView.callToActionView?.let {
                    (it as Button).text = nativeAd.callToAction
                }

                // MediaView to show image/video
                adView.mediaView = adView.findViewById<MediaView>(R.id.ad_media)
                adView.mediaView?.let {
                    it.mediaContent = nativeAd.mediaContent
                }

                // Set after every asset view, so the SDK sees the complete set of views when it
                // binds the ad.
                adView.nativeAd = nativeAd

                // Show ad in container
                adContainer.removeAllViews()
                // The container is emptied just before this, so repeated loads leave exactly one
                // ad view in it.
                adContainer.addView(adView)
            }
            .build()

        adLoader.loadAd(AdRequest.Builder().build())
    }

    // Call this to load the ad
    fun startAdRefresh(context: Context, container: FrameLayout) {
        // Destroy previous ad if needed
        nativeAd?.destroy()

        // Each call issues a fresh request, and nativeAd is overwritten only when the new ad
        // loads.
        loadNativeAd(context, container)
    }

    // Call this on lifecycle end (onPause)
    fun stopAdRefresh() {
        // Nothing in this class assigns adRefreshHandler, so the safe call skips the call and the
        // !! is never reached.
        adRefreshHandler?.removeCallbacks(adRefreshRunnable!!)
    }

    override fun onResume() {
        Log.i("TAG", "onResume: add reloded")
        // onResume runs while the fragment's view exists, so binding.nativeAdFrame resolves.
        // requireContext throws only if the fragment is detached.
        startAdRefresh(requireContext(), binding.nativeAdFrame)
        super.onResume()
    }

    override fun onPause() {
        Log.i("TAG", "onResume: add stoped")
        stopAdRefresh()
        super.onPause()
    }


    /**
     * Only logs events. Each callback prints the banner's placement id, or on failure the error
     * code and message, using safe calls because the SDK passes nullable arguments.
     */
    private val bannerListener = object : BannerView.IListener {
        override fun onBannerLoaded(bannerAdView: BannerView?) {
            Log.v("UnityAdsExample", "Banner loaded: ${bannerAdView?.placementId}")
        }

        override fun onBannerFailedToLoad(bannerAdView: BannerView?, errorInfo: BannerErrorInfo?) {
            Log.e(
                "UnityAdsExample",
                "Failed to load banner: [${errorInfo?.errorCode}] ${errorInfo?.errorMessage}"
            )
        }

        override fun onBannerClick(bannerAdView: BannerView?) {
            Log.v("UnityAdsExample", "Banner clicked: ${bannerAdView?.placementId}")
        }

        override fun onBannerLeftApplication(bannerAdView: BannerView?) {
            Log.v("UnityAdsExample", "Banner left app: ${bannerAdView?.placementId}")
        }
    }

}
