/*
 * Builds a PDF from a title and body typed on screen, where the body can also be filled by
 * AiClient from a prompt entered in a dialog. The preview, download and share buttons all go
 * through createPdf, which checks the fields, lays the text out on A4 pages with writePdf on an IO
 * coroutine, and hands the file to a per-button callback on the main thread. Preview opens
 * PdfPreviewActivity with the path in the "pdf_path" extra, download shows a toast and a success
 * dialog, and share sends a FileProvider Uri. A progress indicator is shown while an AI request or
 * a PDF write runs.
 */
package com.velribex.converter.genretContent

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.StaticLayout
import android.text.TextPaint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.google.android.gms.ads.nativead.NativeAd
import com.velribex.R
import com.velribex.aiPDF.PdfPreviewActivity
import com.velribex.aiWriter.AiClient
import com.velribex.databinding.ActivityGenretPdfcontentBinding
import com.velribex.databinding.ItemAiPdfInputBinding
import com.velribex.loadNativeAd

import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GenretPDFContentActivity : AppCompatActivity() {

    private lateinit var binding: ActivityGenretPdfcontentBinding
    /**
     * The last ad returned by loadNativeAd, kept so the next resume can destroy it.
     */
    private var nativeAd: NativeAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityGenretPdfcontentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Only the bottom navigation-bar inset is padded; the top stays edge-to-edge.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content)) { v, insets ->
            val navBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            v.setPadding(0, 0, 0, navBars.bottom)
            insets
        }
        binding.customToolBarLayout.toolbarTitle.text = getString(R.string.ai_pdf)
        binding.customToolBarLayout.leftIcon.setImageResource(R.drawable.app_icon_png)
        binding.customToolBarLayout.rightIcon.visibility = View.INVISIBLE

        binding.aiPdfContent.setOnClickListener {
            showAiPromptDialog()
        }
        // Preview and share write into the cache; only Download puts the PDF in Downloads.
        binding.btnPreview.setOnClickListener {
            createPdf(cacheDir) { file ->
                val intent = Intent(this, PdfPreviewActivity::class.java)
                intent.putExtra("pdf_path", file.absolutePath)
                startActivity(intent)
            }
        }
        binding.btnDownload.setOnClickListener {
            // If the Downloads directory cannot be written, writePdf throws and createPdf reports
            // it in an error toast instead of calling back.
            createPdf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)) { file ->
                Toast.makeText(this, "PDF saved to: ${file.absolutePath}", Toast.LENGTH_LONG).show()
                showSuccessDialog(file)
            }
        }
        binding.sharePdf.setOnClickListener {
            createPdf(cacheDir) { file -> sharePdf(file) }
        }
    }

    private fun showAiPromptDialog() {
        val dialog = Dialog(this)
        val dialogBinding = ItemAiPdfInputBinding.inflate(layoutInflater)
        dialog.setContentView(dialogBinding.root)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        dialogBinding.btnCancel.setOnClickListener { dialog.dismiss() }
        dialogBinding.btnSendToAi.setOnClickListener {
            val prompt = dialogBinding.etAiPrompt.text.toString().trim()
            // An empty prompt keeps the dialog open and only shows a toast.
            if (prompt.isEmpty()) {
                Toast.makeText(this, "Please enter a prompt", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The dialog closes before the request, so the progress indicator is seen on the main
            // screen.
            dialog.dismiss()
            binding.aiProgress.visibility = View.VISIBLE
            // A reply replaces the whole body field, dropping any typed text; the title is not
            // touched.
            AiClient.generate(prompt, onSuccess = { text ->
                binding.aiProgress.visibility = View.GONE
                binding.etBody.setText(text)
            }, onError = { message ->
                binding.aiProgress.visibility = View.GONE
                Toast.makeText(this, "AI request failed: $message", Toast.LENGTH_LONG).show()
            })
        }

        dialog.show()
    }

    /**
     * Writes the title and body as an A4 PDF into [dir] off the main thread, then hands the file to
     * [onWritten] on the main thread. Nothing is written when both fields are empty.
     */
    private fun createPdf(dir: File, onWritten: (File) -> Unit) {
        val title = binding.etTitle.text.toString().trim()
        val body = binding.etBody.text.toString().trim()
        // Either field alone is enough; both are trimmed first, so whitespace-only input counts as
        // empty.
        if (title.isEmpty() && body.isEmpty()) {
            Toast.makeText(this, "Please enter a title or some content", Toast.LENGTH_SHORT).show()
            return
        }
        binding.aiProgress.visibility = View.VISIBLE
        // Field values are read on the main thread before launch; the IO coroutine touches no
        // views and posts back to the main looper for every UI change.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // The millisecond timestamp makes each tap write a new file instead of overwriting
                // the last one.
                val file = File(dir, "AI_PDF_${System.currentTimeMillis()}.pdf")
                writePdf(title, body, file)
                Handler(Looper.getMainLooper()).post {
                    binding.aiProgress.visibility = View.GONE
                    onWritten(file)
                }
            } catch (e: Exception) {
                Handler(Looper.getMainLooper()).post {
                    binding.aiProgress.visibility = View.GONE
                    Toast.makeText(this@GenretPDFContentActivity, "Error: ${e.message}", Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    private fun writePdf(title: String, body: String, file: File) {
        val pdfDocument = PdfDocument()
        // 595 x 842 points is the A4 size in PDF units of 1/72 inch.
        val pageWidth = 595
        val pageHeight = 842
        // With 40-point margins on both sides the text column is 595 - 80 = 515 points wide.
        val margin = 40f
        var pageIndex = 1
        var page = pdfDocument.startPage(PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pageIndex).create())
        // y is the top of the next line in points from the page top; drawParagraph advances it
        // across calls and resets it on each new page.
        var y = margin

        // Each paragraph is wrapped to the text width and drawn line by line, so a paragraph that
        // runs past the bottom margin carries on at the top of a new page.
        fun drawParagraph(text: String, paint: TextPaint, gapAfter: Float) {
            val layout = StaticLayout.Builder.obtain(text, 0, text.length, paint, (pageWidth - 2 * margin).toInt())
                .setIncludePad(false)
                .build()
            for (line in 0 until layout.lineCount) {
                val lineHeight = (layout.getLineBottom(line) - layout.getLineTop(line)).toFloat()
                // Example: with y at 790 and a 17-point line, 807 is past 802 (842 - 40), so the
                // page is finished and the line starts page 2 at y = 40.
                if (y + lineHeight > pageHeight - margin) {
                    pdfDocument.finishPage(page)
                    pageIndex++
                    page = pdfDocument.startPage(PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pageIndex).create())
                    y = margin
                }
                // Trailing whitespace of each wrapped line is dropped before drawing; drawText
                // itself does no wrapping.
                val lineText = text.substring(layout.getLineStart(line), layout.getLineEnd(line)).trimEnd()
                // drawText places text by its baseline, so the line's baseline offset from its top
                // is added to y.
                page.canvas.drawText(lineText, margin, y + layout.getLineBaseline(line) - layout.getLineTop(line), paint)
                y += lineHeight
            }
            // The gap is not checked against the bottom margin; the next line's check starts a new
            // page if needed.
            y += gapAfter
        }

        val titlePaint = TextPaint(TextPaint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK
            textSize = 22f
            typeface = Typeface.DEFAULT_BOLD
        }
        val bodyPaint = TextPaint(TextPaint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK
            textSize = 14f
        }
        if (title.isNotEmpty()) drawParagraph(title, titlePaint, 16f)
        // Every body line becomes its own paragraph, so each one, blank lines included, adds at
        // least the 6-point gap.
        body.split("\n").forEach { drawParagraph(it, bodyPaint, 6f) }

        // The open page must be finished before writeTo, which does not accept a document with a
        // page still open.
        pdfDocument.finishPage(page)
        FileOutputStream(file).use { pdfDocument.writeTo(it) }
        pdfDocument.close()
    }

    private fun showSuccessDialog(file: File) {
        // A screen closed while the save ran shows no dialog; its window is gone.
        if (isDestroyed) return
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.item_download_dialog)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        dialog.findViewById<TextView>(R.id.toolbarTitle).text = "Download Complete"
        dialog.findViewById<TextView>(R.id.toolbarMessage).text = "Your PDF was saved successfully."
        dialog.findViewById<TextView>(R.id.btnClose).setOnClickListener { dialog.dismiss() }
        // Preview opens the file just saved, then closes the dialog.
        dialog.findViewById<TextView>(R.id.btnPreview).setOnClickListener {
            val intent = Intent(this, PdfPreviewActivity::class.java)
            intent.putExtra("pdf_path", file.absolutePath)
            startActivity(intent)
            dialog.dismiss()
        }

        dialog.show()
    }

    private fun sharePdf(file: File) {
        // The authority is "<packageName>.provider", whose paths cover the cache.
        val uri: Uri = FileProvider.getUriForFile(this, "$packageName.provider", file)
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "application/pdf"
            // The stream is a content Uri; the read grant lets the receiving app open it.
            putExtra(Intent.EXTRA_STREAM, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        startActivity(Intent.createChooser(shareIntent, "Share PDF via"))
    }

    override fun onResume() {
        super.onResume()
        // Every resume destroys the ad held so far and requests a fresh one into native_ad_frame.
        nativeAd?.destroy()
        loadNativeAd(this, binding.nativeAdFrame) { nativeAd = it }
    }
}
