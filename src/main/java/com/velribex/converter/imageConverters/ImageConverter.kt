/*
 * Lets the user pick an image, decode it into memory and save it to the shared Pictures collection
 * as JPG, PNG or WEBP, while a native ad is shown below. Tapping the image view opens the system
 * content picker, which stores the chosen URI. Tapping a target tile sets selectedFormatTo.
 * Convert waits on a worker thread and then decodes on the UI thread into convertedBitmap.
 * Download compresses that bitmap through MediaStore on an IO coroutine, and a successful save
 * posts a dialog that hands the new URI to an external viewer. Each onResume destroys the current
 * ad and loads another.
 */
package com.velribex.converter.imageConverters

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.app.Dialog
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.velribex.R
import com.velribex.databinding.ActivityImageConverterBinding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImageConverter : AppCompatActivity() {
    private lateinit var binding: ActivityImageConverterBinding
    /**
     * Holds the latest loaded ad so startAdRefresh can destroy it before requesting the next one.
     */
    private  var nativeAd: NativeAd? = null
    private var adRefreshHandler: Handler? = null
    private var adRefreshRunnable: Runnable? = null
    private lateinit var imageView: ImageView

    private lateinit var convertButton: TextView
    private lateinit var downloadButton: TextView
    /**
     * Set only by the picker callback; the Convert click refuses to run while it is null.
     */
    private var selectedImageUri: Uri? = null
    /**
     * Filled by convertImage and read by both the Download click and saveBitmapToGallery; it stays
     * null until a decode succeeds.
     */
    private var convertedBitmap: Bitmap? = null
    private var selectedFormatFrom = "JPG" // default
    /**
     * An empty string means no target has been chosen, and the Convert click checks for exactly
     * that; in the save step any value other than JPG, PNG or WEBP is written as PNG.
     */
    var selectedFormatTo = ""


    private lateinit var progressConvert: ProgressBar
    private lateinit var progressDownload: ProgressBar

    private val formats = listOf("JPG", "PNG", "WEBP")

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity is started. A cancelled pick delivers null, so the previous selection
     * and preview stay as they were.
     */
    private val pickImage =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
            uri?.let {
                selectedImageUri = it
                imageView.setImageURI(it)
                selectedFormatFrom = getImageTypeFromUri(it)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enable edge-to-edge
        enableEdgeToEdge()
        setContentView(R.layout.activity_image_converter)

        // Apply window insets to adjust padding for the navigation bar
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content)) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            view.setPadding(0, 0, 0, systemBars.bottom) // Adjust bottom padding for navigation bar
            insets
        }
        binding = ActivityImageConverterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.customToolBarLayout.toolbarTitle.text = "Convert Images"
        binding.customToolBarLayout.rightIcon.setImageResource(R.drawable.add_docx)
        binding.customToolBarLayout.rightIcon.visibility = View.INVISIBLE
        binding.customToolBarLayout.leftIcon.setImageResource(R.drawable.app_icon_png)
        // These lookups run after the binding root is set, so they resolve to views inside the
        // binding's layout.
        imageView = findViewById(R.id.imageView)
        convertButton = findViewById(R.id.convertButton)
        downloadButton = findViewById(R.id.downloadButton)
        progressConvert = findViewById(R.id.progressConvert)
        progressDownload = findViewById(R.id.progressDownload)

        // Every tile starts dimmed at 0.4 until a click passes it to setSelectedLayout as the
        // selected one.
        binding.imgToJPG.alpha = 0.4f
        binding.imgToPNG.alpha = 0.4f
        binding.imgToWebp.alpha = 0.4f
        binding.imgToGIF.alpha = 0.4f


        val adapter = ArrayAdapter(this, R.layout.spinner_item, formats)
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)


        // Pick image
        imageView.setOnClickListener {
            pickImage.launch("image/*")
        }

        binding.imgToJPG.setOnClickListener {
            selectedFormatTo = "JPG"
            setSelectedLayout(binding.imgToJPG,binding.imgToWebp,binding.imgToWebp, binding.imgToPNG)
        }
        binding.imgToWebp.setOnClickListener {
            selectedFormatTo = "WEBP"
            setSelectedLayout(binding.imgToWebp,binding.imgToGIF,binding.imgToJPG, binding.imgToPNG)
        }
        binding.imgToPNG.setOnClickListener {
            selectedFormatTo = "PNG"
            setSelectedLayout(binding.imgToPNG,binding.imgToWebp,binding.imgToJPG, binding.imgToGIF)
        }

        // Convert
        convertButton.setOnClickListener {
            // Both checks must pass before the spinner appears, so an early return leaves the
            // button enabled.
            if (selectedImageUri == null) {
                Toast.makeText(this, "Please select an image", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (selectedFormatTo == "") {
                Toast.makeText(this, "Please select an format", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            showConvertLoading(true)

            // The worker thread only sleeps; convertImage then runs on the UI thread through
            // runOnUiThread, so the decode itself happens on the main thread. If the sleep is
            // interrupted, the spinner is hidden and nothing is decoded.
            Thread {
                try {
                    Thread.sleep(1500) // 1.5s simulation
                    runOnUiThread {
                        convertImage()
                        showConvertLoading(false)
                    }
                } catch (e: InterruptedException) {
                    runOnUiThread { showConvertLoading(false) }
                }
            }.start()
        }

        // Download
        downloadButton.setOnClickListener {
            showDownloadLoading(true)

            // Copying to a local lets the null check smart-cast, and the coroutine then captures
            // this one reference.
            val bitmap = convertedBitmap
            if (bitmap == null) {
                Toast.makeText(this, "No image to save", Toast.LENGTH_SHORT).show()
                showDownloadLoading(false)
                return@setOnClickListener
            }

            // Launch coroutine on Main dispatcher
            CoroutineScope(Dispatchers.Main).launch {
                withContext(Dispatchers.IO) {
                    saveBitmapToGallery(bitmap, selectedFormatTo)
                }
                showDownloadLoading(false)
            }
        }


    }

    /**
     * Maps the resolver's MIME type to a format label, for example "image/jpeg" gives "JPG". A
     * null type, or one such as "image/gif", gives "PNG".
     */
    private fun getImageTypeFromUri(uri: Uri): String {
        val mimeType = contentResolver.getType(uri) ?: return "PNG" // default
        return when (mimeType) {
            "image/jpeg" -> "JPG"
            "image/png" -> "PNG"
            "image/webp" -> "WEBP"
            else -> "PNG" // default fallback
        }
    }

    private fun setSelectedLayout(
        selected: LinearLayout,
        other1: LinearLayout,
        other2: LinearLayout,
        other3: LinearLayout
    ) {
        // Only alpha changes; the chosen format itself is recorded by the click handlers before
        // this is called.
        selected.alpha = 1f
        other1.alpha = 0.4f
        other2.alpha = 0.4f
        other3.alpha = 0.4f
    }

    // 🔹 Decode the selected image; the target format is applied when saving
    private fun convertImage() {
        // The !! relies on the Convert click's null check. decodeStream returns null for data it
        // cannot decode, and the stream is closed after decoding in either case.
        val inputStream = contentResolver.openInputStream(selectedImageUri!!)
        val original = BitmapFactory.decodeStream(inputStream)
        inputStream?.close()

        if (original != null) {
            // Only store converted bitmap in memory, don't preview
            convertedBitmap = original
            Toast.makeText(this, "Converted to $selectedFormatTo (preview unchanged)", Toast.LENGTH_SHORT).show()
            // The Download button is revealed only after the first successful decode.
            downloadButton.visibility = View.VISIBLE
        } else {
            Toast.makeText(this, "Failed to decode image", Toast.LENGTH_SHORT).show()
        }
    }


    // Save to gallery
    fun saveBitmapToGallery(bitmap: Bitmap, format: String) {
        // For example, format "WEBP" at time 1234 gives the file name "converted_1234.webp", since
        // the whole name is lowercased.
        val filename = "converted_${System.currentTimeMillis()}.$format".lowercase()
        val compressFormat = when (format) {
            "JPG" -> Bitmap.CompressFormat.JPEG
            "PNG" -> Bitmap.CompressFormat.PNG
            "WEBP" -> Bitmap.CompressFormat.WEBP
            else -> Bitmap.CompressFormat.PNG
        }
        val mimeType = when (format) {
            "JPG" -> "image/jpeg"
            "PNG" -> "image/png"
            "WEBP" -> "image/webp"
            else -> "image/png"
        }

        val contentValues = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, filename)
            put(MediaStore.Images.Media.MIME_TYPE, mimeType)
            // On Android 10 and later the entry goes under Pictures and is marked pending, which
            // hides a partly written file from other apps until IS_PENDING is reset below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                put(MediaStore.Images.Media.IS_PENDING, 1)
            }
        }

        // When insert returns null, nothing is written and neither toast is shown.
        val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        if (uri != null) {
            val stream = contentResolver.openOutputStream(uri)
            val success = stream?.let {
                // Writes at quality 100, which PNG ignores. success stays null when no stream
                // opened, and the check below treats that as failure.
                convertedBitmap?.compress(compressFormat, 100, it)
            }
            stream?.close()

            // The pending flag is cleared even after a failed compress, so the entry becomes
            // visible either way.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentValues.clear()
                contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                contentResolver.update(uri, contentValues, null, null)
            }

            if (success == true) {
                // This method runs on the IO dispatcher, so both toasts and the dialog are sent
                // back to the UI thread.
                runOnUiThread {
                    Toast.makeText(this, "Saved to gallery", Toast.LENGTH_SHORT).show()
                    showPreviewDialog(uri)
                }
            } else {
                runOnUiThread {
                    Toast.makeText(this, "Save failed", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }


    // 🔹 Loading helpers
    private fun showConvertLoading(show: Boolean) {
        convertButton.isEnabled = !show
        progressConvert.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showDownloadLoading(show: Boolean) {
        downloadButton.isEnabled = !show
        progressDownload.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun showPreviewDialog(imageUri: Uri) {
        // Posting to the main looper lets the dialog be built on the UI thread whichever thread
        // calls this method.
        Handler(Looper.getMainLooper()).post {
            // A screen closed while the save ran shows no dialog; its window is gone.
            if (isDestroyed) return@post
            val dialog = Dialog(this)
            dialog.setContentView(R.layout.item_download_dialog)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The transparent window background lets the layout's own shape show, and MATCH_PARENT
            // stretches the dialog to the screen width.
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            val btnClose = dialog.findViewById<TextView>(R.id.btnClose)
            val btnPreview = dialog.findViewById<TextView>(R.id.btnPreview)
            val toolbarTitle = dialog.findViewById<TextView>(R.id.toolbarTitle)
            val toolbarMessage = dialog.findViewById<TextView>(R.id.toolbarMessage)



            toolbarTitle.text = "Download Complete"
            toolbarMessage.text = "Your image was saved successfully."

            btnClose.setOnClickListener { dialog.dismiss() }
            btnPreview.setOnClickListener {
                openImageInGallery(imageUri) // ✅ Open in any app
                dialog.dismiss()
            }

            dialog.show()
        }
    }
    private fun openImageInGallery(imageUri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(imageUri, "image/*")
        // The read grant lets the receiving app open the MediaStore URI. NEW_TASK starts the
        // viewer in its own task.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK

        // When resolveActivity finds no handler, a toast is shown instead of calling
        // startActivity.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        } else {
            Toast.makeText(this, "No app found to view image", Toast.LENGTH_SHORT).show()
        }
    }
    fun loadNativeAd(context: Context, adContainer: FrameLayout) {
        // Every ad delivered through this builder replaces the stored one and is bound to views
        // inflated from native_ad_layout.
        val adLoader = AdLoader.Builder(context, "ca-app-pub-0000000000000000/0000000000")
            .forNativeAd { nativeAd ->
                this@ImageConverter.nativeAd = nativeAd
                val adView = LayoutInflater.from(context)
                    .inflate(R.layout.native_ad_layout, null) as NativeAdView

                adView.headlineView = adView.findViewById(R.id.ad_headline)
                (adView.headlineView as TextView).text = nativeAd.headline

                adView.bodyView = adView.findViewById(R.id.ad_body)
                // Body and call-to-action are set only when their views exist in the layout; the
                // headline cast assumes its view is present.
                adView.bodyView?.let { (it as TextView).text = nativeAd.body }

                adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
                adView.callToActionView?.let { (it as Button).text = nativeAd.callToAction }

                adView.mediaView = adView.findViewById(R.id.ad_media)
                adView.mediaView?.setMediaContent(nativeAd.mediaContent)

                // setNativeAd is called after all asset views are assigned, so the ad view is
                // registered with every view it uses.
                adView.setNativeAd(nativeAd)

                // Old children are removed first, so the container holds one ad view at a time.
                adContainer.removeAllViews()
                adContainer.addView(adView)
            }
            .build()

        adLoader.loadAd(AdRequest.Builder().build())
    }

    fun startAdRefresh(context: Context, container: FrameLayout) {
        // Runs one cycle with no timer: the previous ad is destroyed, then a new request is sent.
        nativeAd?.destroy() // Destroy old ad if needed
        loadNativeAd(context, container) // Load new ad

    }
    fun stopAdRefresh() {
        // With the ?. call, the argument, including its !!, is evaluated only when
        // adRefreshHandler is non-null.
        adRefreshHandler?.removeCallbacks(adRefreshRunnable!!)
    }
    override fun onResume() {
        Log.i("TAG", "onResume: add reloded")

        // Calls startAdRefresh on every resume, so each return to this screen replaces the ad.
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
