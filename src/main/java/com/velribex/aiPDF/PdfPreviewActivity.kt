/*
 * Shows a PDF, named by a file path in the intent, as a scrolling list of rendered pages, lets the
 * user share it through a content URI, and loads a native ad into a frame. onCreate opens the file
 * once and keeps the descriptor and renderer in fields; the page adapter reads from the renderer,
 * and onDestroy closes both. Each onResume destroys any previous ad and requests a new one, and
 * onPause calls stopAdRefresh.
 */
package com.velribex.aiPDF

import android.content.ContentValues.TAG
import android.content.Context
import android.content.Intent
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.ParcelFileDescriptor
import android.util.Log
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.velribex.R
import com.velribex.databinding.ActivityPdfPreviewBinding

import java.io.File

class PdfPreviewActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPdfPreviewBinding
    private var pdfRenderer: PdfRenderer? = null
    private var fileDescriptor: ParcelFileDescriptor? = null
    private var currentPage: PdfRenderer.Page? = null
    private var nativeAd: NativeAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_pdf_preview)

        // Pads the content container's bottom by the navigation bar height, so a 48 px nav bar
        // gives 48 px of padding. The insets are returned unconsumed, so children still receive
        // them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content)) { v, insets ->
            val navBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            v.setPadding(0, 0, 0, navBars.bottom)
            insets
        }


        binding = ActivityPdfPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)


        binding.customToolBarLayout.toolbarTitle.text = "PDF Preview"
        binding.customToolBarLayout.rightIcon.setImageResource(R.drawable.share)





        // A missing extra shows a toast and finishes. A path that is present but cannot be opened
        // makes ParcelFileDescriptor.open throw inside openPdf.
        val pdfPath = intent.getStringExtra("pdf_path")
        if (pdfPath != null) {
            val pdfFile = File(pdfPath)

            // Set RecyclerView layout manager
            binding.pdfRecyclerView.layoutManager = LinearLayoutManager(this)
            openPdf(pdfFile)

            // Share button
            binding.customToolBarLayout.rightIcon.setOnClickListener {
                sharePdf(pdfFile)
            }

        } else {
            Toast.makeText(this, "PDF file not found", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    /**
     * The descriptor is kept in a field so onDestroy can close it after the renderer. The adapter
     * is handed this same renderer instance.
     */
    private fun openPdf(file: File) {
        val fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        fileDescriptor = fd
        pdfRenderer = PdfRenderer(fd)

        binding.pdfRecyclerView.adapter = PdfPageAdapter(pdfRenderer!!)
    }

    /**
     * Closes the renderer before its descriptor. Both calls are null-safe, so this also runs
     * cleanly when onCreate finished early without a path.
     */
    override fun onDestroy() {
        pdfRenderer?.close()
        fileDescriptor?.close()
        super.onDestroy()
    }

    /**
     * getUriForFile throws IllegalArgumentException unless the file lies under a path configured
     * for the provider whose authority is the package name plus ".provider". The read-grant flag
     * lets the chosen app open that URI.
     */
    private fun sharePdf(file: File) {
        val uri: Uri = FileProvider.getUriForFile(
            this,
            "$packageName.provider",
            file
        )

        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "application/pdf"
            putExtra(Intent.EXTRA_STREAM, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        startActivity(Intent.createChooser(shareIntent, "Share PDF via"))
    }


    private var adRefreshHandler: Handler? = null
    private var adRefreshRunnable: Runnable? = null

    /**
     * When an ad arrives, the callback keeps it in nativeAd so it can be destroyed later. It then
     * fills a freshly inflated layout and replaces whatever the container held. Body,
     * call-to-action and media are set only when the layout has those views, while the headline
     * view is cast without a check. A failed load leaves the container as it was, since no
     * listener is set.
     */
    fun loadNativeAd(context: Context, adContainer: FrameLayout) {
        val adLoader = AdLoader.Builder(context, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
            .forNativeAd { nativeAd ->
                this@PdfPreviewActivity.nativeAd = nativeAd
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

                // The ad is registered on the view only after its asset views are assigned, so the
                // SDK can tie impressions and clicks to them.
                adView.nativeAd = nativeAd

                // Show ad in container
                adContainer.removeAllViews()
                adContainer.addView(adView)
            }
            .build()

        adLoader.loadAd(AdRequest.Builder().build())
    }

    // Call this to load the ad
    fun startAdRefresh(context: Context, container: FrameLayout) {
        // Destroy previous ad if needed
        nativeAd?.destroy()

        // The new ad replaces the old one in nativeAd only when it loads.
        loadNativeAd(context, container)
    }

    // Call this on lifecycle end (onPause)
    fun stopAdRefresh() {
        // While adRefreshHandler is null the safe call skips the whole call, so the !! on the
        // runnable is never evaluated.
        adRefreshHandler?.removeCallbacks(adRefreshRunnable!!)
    }

    override fun onResume() {
        Log.i(TAG, "onResume: add reloded")
        // The frame is looked up in the binding's root, which the second setContentView installed.
        startAdRefresh(this, findViewById(R.id.native_ad_frame))
        super.onResume()
    }

    override fun onPause() {
        Log.i(TAG, "onResume: add stoped")
        stopAdRefresh()
        super.onPause()
    }
}
