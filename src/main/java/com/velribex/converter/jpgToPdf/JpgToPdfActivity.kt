/*
 * Lets the user pick images through the system document picker, shows them in a four-column grid,
 * and writes them as one PDF, one A4 page per image, into the public Downloads folder. The
 * selected URIs live in imageUris, which the removal callback, onActivityResult and the conversion
 * all share. Each change to that list is followed by notifyDataSetChanged and
 * updateUIBasedOnSelection, so the grid and buttons match the selection. Conversion runs on the IO
 * dispatcher and returns to the main thread to hide the progress bar and offer a dialog that opens
 * the file in PdfPreviewActivity, while a native ad is reloaded into native_ad_frame on every
 * resume.
 */
package com.velribex.converter.jpgToPdf

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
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
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager

import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.velribex.R
import com.velribex.aiPDF.PdfPreviewActivity
import com.velribex.databinding.ActivityJpgToPdfBinding
import com.unity3d.services.banners.BannerView

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class JpgToPdfActivity : AppCompatActivity() {

    private lateinit var binding: ActivityJpgToPdfBinding
    /**
     * Created in onCreate; its removal callback refers back to this same field to refresh the
     * grid.
     */
    private lateinit var adapter: ImageAdapter
    /**
     * Request code that onActivityResult matches to recognise results from the picker started in
     * selectImage.
     */
    private val PICK_IMAGES_REQUEST = 101
    /**
     * Selection order is page order in the PDF; onActivityResult skips URIs already present, so
     * each image appears once.
     */
    private val imageUris: MutableList<Uri> = mutableListOf()
    /**
     * Holds the most recently loaded ad so startAdRefresh can destroy it before loading the next
     * one.
     */
    private var nativeAd: NativeAd? = null
    private var adLoaded = false
    private var bannerView: BannerView? = null
    private val placementBanner = "Banner_Android"
    private val placementInterstitial = "Interstitial_Android"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_jpg_to_pdf)
        // With edge-to-edge on, the content is padded at the bottom by the navigation bar height
        // so the buttons stay clear of it.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content)) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            view.setPadding(0, 0, 0, systemBars.bottom)
            insets
        }
        binding = ActivityJpgToPdfBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The "flow" extra becomes the toolbar title and picks the icon; a missing extra makes
        // equals return false, so the JPG icon is shown.
        val flowTitle = intent.getStringExtra("flow")
        binding.customToolBarLayout.toolbarTitle.text = flowTitle
        binding.customToolBarLayout.rightIcon.setImageResource(R.drawable.add_image)
        // The add icon stays hidden until something is selected; updateUIBasedOnSelection shows it
        // again.
        binding.customToolBarLayout.rightIcon.visibility = View.INVISIBLE

        if (flowTitle.equals(getString(R.string.png_pdf))) {
            binding.customToolBarLayout.leftIcon.setImageResource(R.drawable.png_file)
        } else {
            binding.customToolBarLayout.leftIcon.setImageResource(R.drawable.jpg_file)
        }
        // Removing a thumbnail drops its URI, refreshes the grid and disables conversion once
        // nothing is left, then resets the visibility of the views.
        adapter = ImageAdapter(imageUris) { removedUri ->
            imageUris.remove(removedUri)
            adapter.notifyDataSetChanged()
            binding.convertToPdfButton.isEnabled = imageUris.isNotEmpty()
            updateUIBasedOnSelection()
        }
        // Four thumbnails per row.
        binding.imageRecyclerView.layoutManager = GridLayoutManager(this, 4)
        binding.imageRecyclerView.adapter = adapter

        binding.selectImagesButton.setOnClickListener {
            selectImage()
        }
        binding.customToolBarLayout.rightIcon.setOnClickListener {
            selectImage()
        }

        binding.convertToPdfButton.setOnClickListener {
            startPdfConversion(imageUris)
        }
    }

    /**
     * Hides the convert button while the progress bar shows, so one run can't be started twice;
     * convertMultipleImagesToPdf restores both on success and on error.
     */
    private fun startPdfConversion(imageUris: List<Uri>) {
        binding.convertProgress.visibility = View.VISIBLE
        binding.convertToPdfButton.visibility = View.GONE

        // The Main-dispatcher coroutine only hops to IO; all UI updates after the work come
        // through runOnUiThread inside the conversion.
        CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.IO) {
                convertMultipleImagesToPdf(imageUris)
            }
        }
    }

    /**
     * The "imageType" extra fills the MIME subtype, so "png" asks the picker for image/png;
     * multiple selection is allowed.
     */
    private fun selectImage() {
        val imageType = intent.getStringExtra("imageType")
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.setType("image/$imageType")
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        startActivityForResult(intent, PICK_IMAGES_REQUEST)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A multi-select result arrives in clipData, a single pick in data; both paths append only
        // unseen URIs, so picking the same image again adds no page.
        if (requestCode == PICK_IMAGES_REQUEST && resultCode == Activity.RESULT_OK) {
            data?.let {
                if (it.clipData != null) {
                    for (i in 0 until it.clipData!!.itemCount) {
                        val imageUri = it.clipData!!.getItemAt(i).uri
                        if (!imageUris.contains(imageUri)) {
                            imageUris.add(imageUri)
                        }
                    }
                } else if (it.data != null) {
                    val imageUri = it.data!!
                    if (!imageUris.contains(imageUri)) {
                        imageUris.add(imageUri)
                    }
                }
                adapter.notifyDataSetChanged()
                findViewById<TextView>(R.id.convertToPdfButton).isEnabled = imageUris.isNotEmpty()
                updateUIBasedOnSelection()
            }
        }
    }

    private fun updateUIBasedOnSelection() {
        if (imageUris.isEmpty()) {
            binding.imageRecyclerView.visibility = View.GONE
            binding.convertToPdfButton.visibility = View.GONE
            binding.selectImagesButton.visibility = View.VISIBLE
            binding.customToolBarLayout.rightIcon.visibility = View.INVISIBLE
        } else {
            binding.imageRecyclerView.visibility = View.VISIBLE
            binding.convertToPdfButton.visibility = View.VISIBLE
            binding.selectImagesButton.visibility = View.GONE
            binding.customToolBarLayout.rightIcon.visibility = View.VISIBLE
        }
    }


    // Function to convert multiple images to a single PDF
    @SuppressLint("SimpleDateFormat")
    fun convertMultipleImagesToPdf(imageUris: List<Uri>) {
        // Any exception while decoding, drawing or writing lands in the catch below, which brings
        // the convert button back.
        try {
            if (imageUris.isEmpty()) {
                runOnUiThread {
                    Toast.makeText(this, "No images selected", Toast.LENGTH_SHORT).show()
                }
                return
            }

            val pdfDocument = PdfDocument()
            // A4 size: 595x842 points
            val pageWidth = 595
            val pageHeight = 842

            // Process each image
            for (i in imageUris.indices) {
                val pageNumber = i + 1
                val imageUri = imageUris[i]

                // If an image can't be decoded, bitmap is null and reading its width throws, which
                // ends in the catch and writes no file.
                val inputStream = contentResolver.openInputStream(imageUri)
                val bitmap = BitmapFactory.decodeStream(inputStream)
                inputStream?.close()

                // PDF page numbers start at 1, hence i + 1.
                val pageInfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pageNumber).create()
                val page = pdfDocument.startPage(pageInfo)

                val canvas = page.canvas

                // Fits the image inside the page with its aspect ratio kept: a 1190x842 bitmap
                // gives min(595/1190, 842/842) = 0.5, so it is drawn at 595x421.
                val scale = minOf(pageWidth.toFloat() / bitmap.width, pageHeight.toFloat() / bitmap.height)
                val scaledWidth = (bitmap.width * scale).toInt()
                val scaledHeight = (bitmap.height * scale).toInt()

                // Centres the scaled image; for the 595x421 case offsetX is 0 and offsetY is (842
                // - 421) / 2 = 210.5.
                val offsetX = (pageWidth - scaledWidth) / 2f
                val offsetY = (pageHeight - scaledHeight) / 2f

                canvas.drawBitmap(
                    bitmap,
                    null,
                    android.graphics.RectF(offsetX, offsetY, offsetX + scaledWidth, offsetY + scaledHeight),
                    null
                )

                // Each page must be finished before the next startPage call.
                pdfDocument.finishPage(page)

                // The page already holds the drawing, so the pixels are released before the next
                // image is decoded.
                bitmap.recycle()
            }

            // Save PDF
            val downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            if (!downloadsDir.exists()) {
                downloadsDir.mkdirs()
            }

            // The name carries a timestamp down to the second, so each run gets its own file in
            // Downloads.
            val fileName = "ImagesPDF_${SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())}.pdf"
            val pdfFile = File(downloadsDir, fileName)

            // use closes the stream even if writeTo throws; the document itself is closed only
            // after writing.
            FileOutputStream(pdfFile).use { output ->
                pdfDocument.writeTo(output)
            }

            pdfDocument.close()

            // Views can only be touched from the main thread, while this method runs on IO.
            runOnUiThread {
                binding.convertProgress.visibility = View.GONE
                binding.convertToPdfButton.visibility = View.VISIBLE
                Toast.makeText(this, "PDF saved to Documents: ${pdfFile.absolutePath}", Toast.LENGTH_LONG).show()
                // Posting queues the dialog as its own main-thread message, so the isDestroyed
                // check runs when it actually executes.
                Handler(Looper.getMainLooper()).post {
                    // A screen closed while the conversion ran shows no dialog; its window is gone.
                    if (isDestroyed) return@post
                    val dialog = Dialog(this)
                    dialog.setContentView(R.layout.item_download_dialog)
                    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    dialog.window?.setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    val closeView = dialog.findViewById<TextView>(R.id.btnClose)
                    val previewView = dialog.findViewById<TextView>(R.id.btnPreview)
                    val titleView = dialog.findViewById<TextView>(R.id.toolbarTitle)
                    val messageView = dialog.findViewById<TextView>(R.id.toolbarMessage)
                    titleView.text = "Download Complete"
                    messageView.text = "Your PDF was saved successfully."
                    closeView.setOnClickListener {
                        dialog.dismiss()
                    }
                    // The preview screen gets the absolute file path under the "pdf_path" key.
                    previewView.setOnClickListener {
                        val intent = Intent(this, PdfPreviewActivity::class.java)
                        intent.putExtra("pdf_path", pdfFile.absolutePath)
                        startActivity(intent)
                        dialog.dismiss()
                    }
                    dialog.show()
                }
            }
        } catch (e: Exception) {
            runOnUiThread {
                binding.convertProgress.visibility = View.GONE
                binding.convertToPdfButton.visibility = View.VISIBLE
                Toast.makeText(this, "Error converting images to PDF: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }


    /**
     * Once the ad arrives, its headline, body, call-to-action and media are bound into
     * native_ad_layout and the filled view replaces what the container held.
     */
    fun loadNativeAd(context: Context, adContainer: FrameLayout) {
        val adLoader = AdLoader.Builder(context, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
            .forNativeAd { ad ->
                nativeAd = ad
                val inflater = LayoutInflater.from(context)
                val adView = inflater.inflate(R.layout.native_ad_layout, null) as NativeAdView

                // Find views
                adView.headlineView = adView.findViewById(R.id.ad_headline)
                (adView.headlineView as TextView).text = ad.headline

                adView.bodyView = adView.findViewById(R.id.ad_body)
                (adView.bodyView as? TextView)?.text = ad.body

                adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
                (adView.callToActionView as? Button)?.text = ad.callToAction

                adView.mediaView = adView.findViewById<MediaView>(R.id.ad_media)
                adView.mediaView?.apply {
                    mediaContent = ad.mediaContent
                }

                // Called after the asset views are assigned so the SDK registers them with this
                // ad.
                adView.setNativeAd(ad)

                // Add to layout
                adContainer.removeAllViews()
                adContainer.addView(adView)
            }
            .build()

        adLoader.loadAd(AdRequest.Builder().build())
    }
    private var adRefreshHandler: Handler? = null
    private var adRefreshRunnable: Runnable? = null


    /**
     * Frees the previous ad before requesting a fresh one into the same container.
     */
    fun startAdRefresh(context: Context, container: FrameLayout) {
        nativeAd?.destroy()
        loadNativeAd(context, container)
    }

    fun stopAdRefresh() {
        adRefreshHandler?.removeCallbacks(adRefreshRunnable!!)
    }

    /**
     * Runs on every return to the foreground, so each resume requests a new ad.
     */
    override fun onResume() {
        Log.i("TAG", "onResume: add reloded")
        startAdRefresh(this, findViewById(R.id.native_ad_frame))
        super.onResume()
    }

    override fun onPause() {
        Log.i("TAG", "onResume: add stoped")
        stopAdRefresh()
        super.onPause()
    }

}
