/*
 * Converts a user-picked PDF to DOCX through a conversion server. A document picker fills
 * selectedUri, after which every page is drawn as a bitmap preview and the convert button appears.
 * Converting copies the PDF into the cache under its display name, uploads that copy as a
 * multipart part through RetrofitClient, and streams the response body into a timestamped .docx in
 * the public Downloads directory. A success dialog can then open that file in another app through
 * a FileProvider Uri; a failed upload or conversion shows a toast and brings the convert button
 * back.
 */
package com.velribex.converter.pdfToDocx

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.OpenableColumns
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.google.android.gms.ads.nativead.NativeAd
import com.velribex.R
import com.velribex.converter.RetrofitClient
import com.velribex.databinding.ActivityPdfToDocxBinding
import com.velribex.loadNativeAd

import java.io.File
import java.io.FileOutputStream

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody

import okio.buffer
import okio.sink

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PdfToDocx : AppCompatActivity() {

    private lateinit var binding: ActivityPdfToDocxBinding
    /**
     * Null until a pick succeeds; the convert tap does nothing while it is null.
     */
    var selectedUri: Uri? = null
    /**
     * Tags the picker request so onActivityResult can tell its result apart.
     */
    private val REQUEST_CODE_PDF = 102
    /**
     * Passed with the FileProvider Uri so ACTION_VIEW finds apps that open Word documents.
     */
    private val DOCX_MIME = "application/vnd.openxmlformats-officedocument.wordprocessingml.document"

    private var nativeAd: NativeAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityPdfToDocxBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Unlike the other screens, all system-bar insets are padded here, top included, on the
        // main view.
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        binding.customToolBarLayout.toolbarTitle.text = getString(R.string.pdf_docx)
        binding.customToolBarLayout.rightIcon.setImageResource(R.drawable.add_docx)
        // The add icon stays hidden until a file is picked; updateUIBasedOnSelection shows it.
        binding.customToolBarLayout.rightIcon.visibility = View.INVISIBLE
        binding.customToolBarLayout.leftIcon.setImageResource(R.drawable.docx)

        // Both the pick button and the toolbar add icon open the same picker, so a later pick
        // replaces the current file.
        binding.btnPickPdf.setOnClickListener {
            pickPdfFile()
        }
        binding.customToolBarLayout.rightIcon.setOnClickListener {
            pickPdfFile()
        }
        binding.btnConvert.setOnClickListener {
            selectedUri?.let { uploadPdfFile(this, it) }
        }
    }

    private fun pickPdfFile() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "application/pdf"
            addCategory(Intent.CATEGORY_OPENABLE)
        }
        startActivityForResult(Intent.createChooser(intent, "Select PDF file"), REQUEST_CODE_PDF)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick leaves the earlier selection and preview as they were.
        if (requestCode == REQUEST_CODE_PDF && resultCode == Activity.RESULT_OK) {
            selectedUri = data?.data
            binding.txtFilePath.text = selectedUri.toString()
            updateUIBasedOnSelection()
            selectedUri?.let { showPdfPages(it) }
        }
    }

    private fun updateUIBasedOnSelection() {
        binding.btnConvert.visibility = View.VISIBLE
        binding.btnPickPdf.visibility = View.GONE
        binding.customToolBarLayout.rightIcon.visibility = View.VISIBLE
        binding.pdfPageContainerMain.visibility = View.VISIBLE
    }

    /**
     * Renders every page into its own item_pdf_page view. PdfRenderer keeps one page open at a
     * time, so each page is closed before the next is opened.
     */
    private fun showPdfPages(uri: Uri) {
        // Cleared first so a new pick replaces the old pages instead of adding to them.
        binding.pdfPageContainer.removeAllViews()
        try {
            // If the resolver returns no descriptor, nothing is rendered and no toast appears.
            contentResolver.openFileDescriptor(uri, "r")?.use { fd ->
                PdfRenderer(fd).use { renderer ->
                    for (i in 0 until renderer.pageCount) {
                        renderer.openPage(i).use { page ->
                            val bitmap = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
                            // Pages without a background render transparent, so the bitmap is
                            // filled white first.
                            bitmap.eraseColor(Color.WHITE)
                            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                            val pageView = LayoutInflater.from(this)
                                .inflate(R.layout.item_pdf_page, binding.pdfPageContainer, false) as ImageView
                            pageView.setImageBitmap(bitmap)
                            binding.pdfPageContainer.addView(pageView)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Toast.makeText(this, "Cannot open PDF: ${e.message}", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Reads the display name from the first row of the Uri's query, and returns null when the
     * query yields nothing.
     */
    fun getFileName(context: Context, uri: Uri): String? {
        var name: String? = null
        context.contentResolver.query(uri, null, null, null, null)?.use {
            if (it.moveToFirst()) {
                name = it.getString(it.getColumnIndex(OpenableColumns.DISPLAY_NAME))
            }
        }
        return name
    }

    fun uploadPdfFile(context: Context, pdfUri: Uri) {
        binding.convertProgress.visibility = View.VISIBLE
        binding.btnConvert.visibility = View.GONE
        // File(it).name strips any path component; an unusable name falls back to "temp.pdf".
        val fileName = getFileName(context, pdfUri)
            ?.let { File(it).name }
            ?.takeUnless { it.isEmpty() || it == "." || it == ".." }
            ?: "temp.pdf"
        // Example: "report.pdf" stays as is, "a/b.pdf" becomes "b.pdf", and a missing name gives
        // "temp.pdf"; the copy overwrites any cache file of that name.
        val tempFile = File(context.cacheDir, fileName)
        context.contentResolver.openInputStream(pdfUri)?.use { input ->
            FileOutputStream(tempFile).use { input.copyTo(it) }
        }

        // The upload streams from the cached copy rather than from the content Uri.
        val requestFile = tempFile.asRequestBody("application/pdf".toMediaTypeOrNull())
        // The part is sent under the form field "file" with the cached file's name.
        val multipartBody = MultipartBody.Part.createFormData("file", tempFile.name, requestFile)

        // Retrofit runs enqueue callbacks on the main thread, so they update views directly.
        RetrofitClient.getInstance().uploadPdf(multipartBody).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                val body = response.body()
                // Only a 2xx response with a body is saved; anything else shows the HTTP code.
                if (response.isSuccessful && body != null) {
                    val downloadsDir =
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    if (!downloadsDir.exists()) downloadsDir.mkdirs()
                    // The timestamp keeps each conversion from overwriting an earlier one.
                    val docxFile = File(downloadsDir, "converted_${System.currentTimeMillis()}.docx")
                    val sink = docxFile.sink().buffer()
                    sink.writeAll(body.source())
                    // Closing the buffered sink flushes what is left in its buffer to the file.
                    sink.close()

                    Toast.makeText(context, "DOCX saved to: ${docxFile.absolutePath}", Toast.LENGTH_LONG).show()
                    Log.d("PDF2DOCX", "Saved to ${docxFile.absolutePath}")
                    showSuccessPopup(docxFile)
                } else {
                    Toast.makeText(context, "Conversion failed: ${response.code()}", Toast.LENGTH_SHORT).show()
                }
                // Both branches restore the convert button, so another conversion can be started.
                binding.convertProgress.visibility = View.GONE
                binding.btnConvert.visibility = View.VISIBLE
            }

            // Called for network failures and unreadable responses, not for HTTP error codes.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Toast.makeText(context, "API failed: ${t.message}", Toast.LENGTH_SHORT).show()
                binding.convertProgress.visibility = View.GONE
                binding.btnConvert.visibility = View.VISIBLE
            }
        })
    }

    private fun showSuccessPopup(docxFile: File) {
        // A screen closed while the conversion ran shows no dialog; its window is gone.
        if (isDestroyed) return
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.item_download_dialog)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val btnClose = dialog.findViewById<TextView>(R.id.btnClose)
        val btnPreview = dialog.findViewById<TextView>(R.id.btnPreview)
        dialog.findViewById<TextView>(R.id.toolbarTitle).text = "Download Complete"
        dialog.findViewById<TextView>(R.id.toolbarMessage).text =
            "Your DOCX was saved to ${docxFile.absolutePath}"

        btnClose.setOnClickListener { dialog.dismiss() }
        // Opens the DOCX in another app, then closes the dialog.
        btnPreview.setOnClickListener {
            openDocx(docxFile)
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun openDocx(docxFile: File) {
        // The Uri authority must match the app's FileProvider, whose paths have to cover the
        // Downloads file.
        val uri = FileProvider.getUriForFile(this, "$packageName.provider", docxFile)
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, DOCX_MIME)
            // The read grant lets the viewing app open this content Uri.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // Without an app that handles the DOCX type the start throws, and that is turned into a
        // toast.
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, "No app found to open DOCX", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onResume() {
        super.onResume()
        // Every resume destroys the ad held so far and requests a fresh one into native_ad_frame.
        nativeAd?.destroy()
        loadNativeAd(this, binding.nativeAdFrame) { nativeAd = it }
    }
}
