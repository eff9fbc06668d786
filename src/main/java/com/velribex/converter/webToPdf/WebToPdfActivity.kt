/*
 * Loads a typed URL, or a search for any other text, into a WebView, and when the toolbar's
 * download icon is tapped it draws the whole loaded page onto a single PDF page saved in the
 * public Downloads folder. After a successful save, a dialog offers to open that file in
 * PdfPreviewActivity using the outputFile set by the latest export. On every resume the previous
 * native ad is destroyed and a new one is loaded into native_ad_frame.
 * WebView.enableSlowWholeDocumentDraw has to run in onCreate before any WebView is inflated.
 */
package com.velribex.converter.webToPdf

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.velribex.R
import com.velribex.aiPDF.PdfPreviewActivity
import com.velribex.databinding.ActivityWebToPdfBinding
import com.unity3d.services.banners.BannerView

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class WebToPdfActivity : AppCompatActivity() {

    private lateinit var binding: ActivityWebToPdfBinding
    /**
     * Set by createPdfFromWebView before showSuccessDialog runs, so the preview button always
     * opens the most recent export.
     */
    private lateinit var outputFile: File
    private val placementInterstitial = "Interstitial_Android"
    private val placementBanner = "Banner_Android"


    private var adLoaded = false
    private var nativeAd: NativeAd? = null
    private var adRefreshHandler: Handler? = null
    private var adRefreshRunnable: Runnable? = null



    private var bannerView: BannerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Without this a WebView draws only the part of the page on screen, and the PDF below
        // would be cut off; it has to come before the first WebView is made.
        WebView.enableSlowWholeDocumentDraw()
        setContentView(R.layout.activity_web_to_pdf)
        // The listener is attached to the window's content frame, so it still pads the binding
        // root set below, keeping views above the navigation bar under edge-to-edge.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content)) { v, insets ->
            val navBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            v.setPadding(0, 0, 0, navBarInsets.bottom)
            insets
        }

        binding = ActivityWebToPdfBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.customToolBarLayout.toolbarTitle.text = getString(R.string.webpage_pdf)
        binding.customToolBarLayout.rightIcon.setImageResource(R.drawable.download)
        binding.customToolBarLayout.leftIcon.setImageResource(R.drawable.web)


        binding.webView.settings.javaScriptEnabled = true


        binding.webView.settings.setSupportZoom(true)
        // With a plain WebViewClient, links that are tapped load inside this WebView instead of
        // opening an outside browser.
        binding.webView.webViewClient = WebViewClient()

        binding.loadBtn.setOnClickListener {
            val url = binding.urlInput.text.toString()
            // Both http and https pass this check, but "example.com" does not, so it is searched
            // for instead.
            if (url.startsWith("http")) {
                binding.webView.loadUrl(url)
                binding.webView.visibility = View.VISIBLE
            } else {
                // Input without a scheme is treated as a search query
                binding.webView.loadUrl("https://www.google.com/search?q=${Uri.encode(url)}")
                binding.webView.visibility = View.VISIBLE
            }
        }

        binding.customToolBarLayout.rightIcon.setOnClickListener {
            createPdfFromWebView()
        }

    }


    private fun createPdfFromWebView() {
        // The name has one-second resolution, so two exports within the same second get the same
        // file name, and the second one truncates and overwrites the first.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val fileName = "WebPDF_$timeStamp.pdf"
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)

        outputFile = File(dir, fileName)

        // Width is the view's on-screen width in pixels, so the page is only as wide as the screen
        // shows it, whatever zoom is applied.
        val width = binding.webView.width
        // contentHeight is in CSS pixels; the scale turns it into view pixels, so a contentHeight of
        // 2000 at scale 2.6 gives 5200.
        val height = (binding.webView.contentHeight * binding.webView.scale).toInt()
        val pdfDocument = PdfDocument()
        try {
            // Page size equals the view's pixel size, and the whole page goes on a single page
            // numbered 1. Before a page has loaded the height is 0, and the builder's error is
            // shown below.
            val pageInfo = PdfDocument.PageInfo.Builder(width, height, 1).create()
            val page = pdfDocument.startPage(pageInfo)
            // This draws the whole web page onto the page canvas (see enableSlowWholeDocumentDraw).
            binding.webView.draw(page.canvas)
            pdfDocument.finishPage(page)

            // use closes the stream even if writeTo throws, and that exception then reaches the
            // catch below.
            FileOutputStream(outputFile).use { fos ->
                pdfDocument.writeTo(fos)
            }
            showSuccessDialog()
        } catch (e: Exception) {
            Toast.makeText(this, "Error saving PDF: ${e.message}", Toast.LENGTH_LONG).show()
        } finally {
            // Runs after both success and failure, releasing the document's native resources.
            pdfDocument.close()
        }
    }

    private fun showSuccessDialog() {

        // Posting to the main looper makes the dialog appear after createPdfFromWebView has
        // returned and the PDF document has been closed.
        Handler(Looper.getMainLooper()).post {
            val dialog = Dialog(this)
            dialog.setContentView(R.layout.item_download_dialog)

            // A transparent window background lets the layout's own background and shape show, and
            // the width is set to fill the screen.
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            val txtClose = dialog.findViewById<TextView>(R.id.btnClose)
            val txtPreview = dialog.findViewById<TextView>(R.id.btnPreview)
            val txtTitle = dialog.findViewById<TextView>(R.id.toolbarTitle)
            val txtMessage = dialog.findViewById<TextView>(R.id.toolbarMessage)
            txtTitle.text = "Download Complete"
            txtMessage.text = "Your PDF was saved successfully."

            txtClose.setOnClickListener {

                dialog.dismiss()
            }

            txtPreview.setOnClickListener {
                val intent = Intent(this, PdfPreviewActivity::class.java)
                // PdfPreviewActivity gets the file path through the "pdf_path" extra.
                intent.putExtra("pdf_path", outputFile.absolutePath)

                startActivity(intent)
                dialog.dismiss()

            }

            dialog.show()
        }
    }

    /**
     * The callback stores the ad in the field, so that the next startAdRefresh can destroy it,
     * then fills an inflated NativeAdView and puts it in place of whatever the container held.
     */
    fun loadNativeAd(context: Context, adContainer: FrameLayout) {
        val adLoader = AdLoader.Builder(context, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
            .forNativeAd { nativeAd ->
                this@WebToPdfActivity.nativeAd = nativeAd
                // It is inflated without a parent because it is added to adContainer by hand once
                // all its assets are set.
                val adView = LayoutInflater.from(context).inflate(R.layout.native_ad_layout, null) as NativeAdView

                adView.headlineView = adView.findViewById(R.id.ad_headline)
                (adView.headlineView as TextView).text = nativeAd.headline

                adView.bodyView = adView.findViewById(R.id.ad_body)
                (adView.bodyView as TextView?)?.text = nativeAd.body

                adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
                (adView.callToActionView as Button?)?.text = nativeAd.callToAction

                adView.mediaView = adView.findViewById(R.id.ad_media)
                adView.mediaView?.mediaContent = nativeAd.mediaContent

                // Giving the view its ad after the asset views are registered lets the SDK track
                // clicks on those views.
                adView.nativeAd = nativeAd
                adContainer.removeAllViews()
                adContainer.addView(adView)
            }
            .build()

        adLoader.loadAd(AdRequest.Builder().build())
    }

    /**
     * The old ad is destroyed before its replacement is requested, so only one loaded native ad is
     * held at a time.
     */
    fun startAdRefresh(context: Context, container: FrameLayout) {
        nativeAd?.destroy()
        loadNativeAd(context, container)
    }
    fun stopAdRefresh() {
        // Does nothing while adRefreshHandler is null, because the safe call then skips evaluating
        // its argument.
        adRefreshHandler?.removeCallbacks(adRefreshRunnable!!)
    }

    /**
     * Every resume, including the first one after onCreate, loads a fresh native ad into
     * native_ad_frame.
     */
    override fun onResume() {
        Log.i("TAG", "onResume: add reloded")
        val adContainer = findViewById<FrameLayout>(R.id.native_ad_frame)
        startAdRefresh(this, adContainer)
        super.onResume()
    }

    override fun onPause() {
        Log.i("TAG", "onResume: add stoped")
        stopAdRefresh()
        super.onPause()
    }
}
