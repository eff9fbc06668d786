/*
 * Lets the user pick a DOCX file, previews it as HTML in a WebView, and turns it into a PDF saved
 * in the public Downloads folder. Apache POI reads the document and Android's PdfDocument draws it
 * onto A4-sized pages. Control runs from the pick button through pickDocFile to onActivityResult,
 * which stores selectedUri and builds the preview. The convert button then calls
 * startDocxToPdfConversion, which runs convertDocxToPdf in the background and posts the result
 * back to the main thread. A second path, uploadDocxFile, sends the file to a server through
 * Retrofit and saves the returned body as the PDF. A native ad is reloaded on every onResume.
 */
package com.velribex.converter.docToPdf

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.OpenableColumns
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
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
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.velribex.R
import com.velribex.aiPDF.PdfPreviewActivity
import com.velribex.converter.RetrofitClient
import com.velribex.databinding.ActivityDocToPdfBinding
import com.unity3d.services.banners.BannerView

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody

import okio.buffer
import okio.sink

import org.apache.poi.xwpf.usermodel.BodyElementType
import org.apache.poi.xwpf.usermodel.ParagraphAlignment
import org.apache.poi.xwpf.usermodel.UnderlinePatterns
import org.apache.poi.xwpf.usermodel.XWPFDocument
import org.apache.poi.xwpf.usermodel.XWPFParagraph
import org.apache.poi.xwpf.usermodel.XWPFPictureData
import org.apache.poi.xwpf.usermodel.XWPFTable

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DocToPdfActivity : AppCompatActivity() {


    /**
     * Holds the ad currently shown, so that startAdRefresh can destroy it before a replacement is
     * loaded.
     */
    private var nativeAd: NativeAd? = null
    private var adRefreshHandler: Handler? = null
    private var adRefreshRunnable: Runnable? = null
    lateinit var binding: ActivityDocToPdfBinding
    /**
     * Set by onActivityResult after a pick. startDocxToPdfConversion reads it with !!, so a file
     * must be chosen before converting; the convert button is made visible only by
     * updateUIBasedOnSelection after a pick.
     */
    var selectedUri: Uri? = null
    private var outputPdf: File? = null
    private var bannerView: BannerView? = null
    private var adLoaded = false
    private val placementBanner = "Banner_Android"
    private val placementInterstitial = "Interstitial_Android"
    private val MAX_FILE_SIZE_MB = 1
    /**
     * 1 × 1024 × 1024 = 1,048,576 bytes; isFileSizeValid compares provider-reported sizes against
     * this.
     */
    private val MAX_FILE_SIZE_BYTES = MAX_FILE_SIZE_MB * 1024 * 1024


    @SuppressLint("UseKtx")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_doc_to_pdf)
        // With edge-to-edge on, the bottom padding equals the navigation bar height, so content
        // does not sit under the bar. The listener is set on the system content container, which
        // stays in place when the second setContentView swaps its child for binding.root. The
        // insets are returned so they still reach the child views.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content)) { v, insets ->
            val sysInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            v.setPadding(0, 0, 0, sysInsets.bottom)
            insets
        }
        binding = ActivityDocToPdfBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.customToolBarLayout.toolbarTitle.text = getString(R.string.docx_pdf)
        binding.customToolBarLayout.rightIcon.setImageResource(R.drawable.add_docx)
        // The toolbar's add icon stays hidden until a file has been picked;
        // updateUIBasedOnSelection then shows it so another file can be chosen.
        binding.customToolBarLayout.rightIcon.visibility = View.INVISIBLE
        binding.customToolBarLayout.leftIcon.setImageResource(R.drawable.docx)
        binding.btnPickDoc.setOnClickListener {
            pickDocFile()
        }
        binding.customToolBarLayout.rightIcon.setOnClickListener {
            pickDocFile()
        }
        binding.btnConvert.setOnClickListener {
            startDocxToPdfConversion()
        }

    }

    /**
     * Swaps the convert button for the progress indicator. convertDocxToPdf starts its own IO
     * coroutine and returns at once, so the withContext block here ends immediately. The button
     * and progress bar are restored by posts made from inside convertDocxToPdf.
     */
    private fun startDocxToPdfConversion() {
        binding.convertProgress.visibility=View.VISIBLE
        binding.btnConvert.visibility=View.GONE
        CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.IO) {
                convertDocxToPdf(selectedUri!!)
            }
        }
    }

    private fun pickDocFile() {
        // The MIME type limits the chooser to .docx files. Request code 101 is what
        // onActivityResult checks to recognise this result.
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type =
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
            addCategory(Intent.CATEGORY_OPENABLE)
        }
        startActivityForResult(Intent.createChooser(intent, "Select DOCX file"), 101)
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or any other request code leaves the current selection and UI
        // unchanged.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // If the result carries no data URI, selectedUri becomes null and the preview step
            // below is skipped.
            selectedUri = data?.data
            binding.txtFilePath.text = selectedUri.toString()
            updateUIBasedOnSelection()
            selectedUri?.let { showDocxInWebView(it) }
        }
    }

    /**
     * Parses the DOCX on the calling thread and builds a single HTML string from the body elements
     * in document order. Paragraphs become h1–h4 or p with their alignment, tables become
     * table/tr/td, and embedded pictures are inlined as base64 data URIs. The result is loaded
     * into the webViewDoc view.
     */
    private fun showDocxInWebView(uri: Uri) {
        val doc = contentResolver.openInputStream(uri).use { XWPFDocument(it) }
        val htmlBuilder = StringBuilder()
        htmlBuilder.append("<html>\n<head>\n")
        htmlBuilder.append(
            """
    <style>
        body { font-family: sans-serif; padding: 16px; line-height: 1.6; }
        h1, h2, h3, h4, h5, h6 { margin: 12px 0; }
        p { margin: 10px 0; }
        img { max-width: 100%; margin: 10px 0; }
        table { border-collapse: collapse; margin: 12px 0; width: 100%; }
        td, th { border: 1px solid #ccc; padding: 8px; vertical-align: top; }
    </style>
</head>
<body>""".trimIndent()
        )
        for (element in doc.bodyElements) {
            when (element.elementType) {
                BodyElementType.PARAGRAPH -> {
                    val para = element as XWPFParagraph
                    val style = para.style ?: ""
                    // The style id is matched by case-insensitive substring and the first match
                    // wins. So "Heading2" gives h2, "Heading10" also contains "Heading1" and gives
                    // h1, and "Heading5" falls through to p.
                    val tag = when {
                        style.contains("Heading1", true) -> "h1"
                        style.contains("Heading2", true) -> "h2"
                        style.contains("Heading3", true) -> "h3"
                        style.contains("Heading4", true) -> "h4"

                        else -> "p"
                    }
                    // BOTH maps to justify; every other value, including LEFT and null, gives
                    // left.
                    val align = when (para.alignment) {
                        ParagraphAlignment.CENTER -> "center"
                        ParagraphAlignment.RIGHT -> "right"
                        ParagraphAlignment.BOTH -> "justify"
                        else -> "left"
                    }
                    htmlBuilder.append("<$tag style='text-align:$align;'>")
                    for (run in para.runs) {
                        // Text is HTML-escaped before any tags are wrapped around it, so document
                        // text cannot add markup. A run whose text() is null hits continue, which
                        // skips the rest of the loop body, including that run's pictures.
                        var text = TextUtils.htmlEncode(run.text() ?: continue)
                        text = text.replace("\n", "<br>") // ✅ handle line breaks
                        // The wrapping order puts underline outermost. For example, a bold,
                        // italic, underlined "x" becomes <u><i><b>x</b></i></u>.
                        if (run.isBold) text = "<b>$text</b>"
                        if (run.isItalic) text = "<i>$text</i>"
                        if (run.underline != UnderlinePatterns.NONE) text = "<u>$text</u>"
                        htmlBuilder.append(text)
                        for (pic in run.embeddedPictures) {
                            val base64Img =
                                Base64.encodeToString(pic.pictureData.data, Base64.NO_WRAP)
                            htmlBuilder.append("<br><img src='data:image/png;base64,$base64Img' /><br>")
                        }
                    }
                    htmlBuilder.append("</$tag>")
                }
                BodyElementType.TABLE -> {
                    val table = element as XWPFTable
                    htmlBuilder.append("<table>")
                    for (row in table.rows) {
                        htmlBuilder.append("<tr>")
                        for (cell in row.tableCells) {
                            htmlBuilder.append("<td>")
                            // Each paragraph of a cell ends with <br>, so the paragraphs of a
                            // multi-paragraph cell stack on separate lines.
                            for (para in cell.paragraphs) {
                                for (run in para.runs) {
                                    var text = TextUtils.htmlEncode(run.text() ?: continue)
                                    text = text.replace("\n", "<br>") // ✅ handle line breaks
                                    if (run.isBold) text = "<b>$text</b>"
                                    if (run.isItalic) text = "<i>$text</i>"
                                    if (run.underline != UnderlinePatterns.NONE) text = "<u>$text</u>"
                                    htmlBuilder.append(text)
                                    for (pic in run.embeddedPictures) {
                                        val base64Img = Base64.encodeToString(
                                            pic.pictureData.data,
                                            Base64.NO_WRAP
                                        )
                                        htmlBuilder.append("<br><img src='data:image/png;base64,$base64Img' /><br>")
                                    }
                                }
                                htmlBuilder.append("<br>")
                            }
                            htmlBuilder.append("</td>")
                        }
                        htmlBuilder.append("</tr>")
                    }
                    htmlBuilder.append("</table>")
                }
                // A content control (such as a cover page) is passed over, as in the PDF.
                BodyElementType.CONTENTCONTROL -> {}
            }

        }

        htmlBuilder.append("</body></html>")
        // The document is closed only after all body elements have been read into the HTML string.
        doc.close()
        val webView = findViewById<WebView>(R.id.webViewDoc)
        webView.settings.javaScriptEnabled = true
        webView.settings.allowFileAccess = true
        webView.settings.domStorageEnabled = true
        webView.visibility = View.VISIBLE
        // A null base URL is passed because the page holds no relative links; the images are
        // embedded inline. UTF-8 keeps non-ASCII document text intact.
        webView.loadDataWithBaseURL(null, htmlBuilder.toString(), "text/html", "UTF-8", null)
    }


    /**
     * Runs in its own IO coroutine. Page size is 595 × 842 points (A4) with 20pt margins. The
     * local helpers share page, canvas, pageInfo and the vertical cursor y through closure
     * captures. Any helper that calls newPageIfNeeded draws afterwards on the newly started
     * canvas, because it reads the captured var.
     */
    internal fun convertDocxToPdf(uri: Uri) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val doc = contentResolver.openInputStream(uri).use { XWPFDocument(it) }
                val pdfDocument = PdfDocument()
                val pageWidth = 595
                val pageHeight = 842
                val margin = 20f
                val bottomMargin = margin
                var pageIndex = 1
                var pageInfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pageIndex).create()
                var page = pdfDocument.startPage(pageInfo)
                var canvas = page.canvas
                var y = margin

                // Starts a new page when a block of requiredHeight would cross the bottom limit of
                // 842 − 20 = 822. For example, y = 800 with a request of 30 gives 830 > 822, so
                // the page is finished and y resets to 20 on page pageIndex + 1.
                fun newPageIfNeeded(requiredHeight: Float) {
                    if (y + requiredHeight > pageHeight - bottomMargin) {
                        pdfDocument.finishPage(page)
                        pageIndex++
                        pageInfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pageIndex).create()
                        page = pdfDocument.startPage(pageInfo)
                        canvas = page.canvas
                        y = margin
                    }
                }

                // Builds one spannable from the paragraph's runs, each carrying its own bold,
                // italic, underline and size spans. It lays the spannable out at the usable width
                // of 595 − 2 × 20 = 555.
                fun drawParagraph(textPaint: TextPaint, paragraph: XWPFParagraph) {
                    val spannable = SpannableStringBuilder()
                    paragraph.runs.forEach { run ->
                        val text = run.text() ?: ""
                        // Empty runs add no characters. A paragraph with no text still moves y
                        // down by at least the 10pt gap.
                        if (text.isEmpty()) return@forEach
                        val start = spannable.length
                        spannable.append(text)
                        val end = spannable.length
                        if (run.isBold) spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        if (run.isItalic) spannable.setSpan(StyleSpan(Typeface.ITALIC), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        if (run.underline != UnderlinePatterns.NONE) spannable.setSpan(UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        // Uses the run's own font size; a null or non-positive size falls back to
                        // 14.
                        val fontSize = run.fontSize?.takeIf { it > 0 } ?: 14
                        spannable.setSpan(AbsoluteSizeSpan(fontSize, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }

                    // Justified paragraphs (BOTH) get ALIGN_NORMAL here, while the HTML preview
                    // shows them justified.
                    val align = when (paragraph.alignment) {
                        ParagraphAlignment.CENTER -> Layout.Alignment.ALIGN_CENTER
                        ParagraphAlignment.RIGHT -> Layout.Alignment.ALIGN_OPPOSITE
                        else -> Layout.Alignment.ALIGN_NORMAL
                    }

                    val layout = StaticLayout.Builder.obtain(spannable, 0, spannable.length, textPaint, (pageWidth - 2 * margin).toInt())
                        .setAlignment(align)
                        .setIncludePad(false)
                        .build()

                    // The 10pt gap is part of the reserved height, and the check runs before
                    // drawing. A paragraph therefore moves to the next page as one block, unless it
                    // is taller than a page: then its lines go on over the next pages.
                    val paraHeight = layout.height + 10f
                    // The request is capped at 842 − 20 − 20 = 802, one full usable page. A
                    // paragraph taller than that starts on a fresh page unless y is already at the
                    // top margin, then spills over by the loop below.
                    newPageIfNeeded(minOf(paraHeight, pageHeight - bottomMargin - margin))
                    var top = 0 // the part of the layout drawn on earlier pages
                    while (true) {
                        // Vertical space left on the current page. For example, y = 500 gives 822
                        // − 500 = 322.
                        val room = (pageHeight - bottomMargin - y).toInt()
                        // The page ends above the first line that does not fit; one line always goes.
                        val end = if (layout.height - top <= room) layout.height
                            else layout.getLineTop(maxOf(layout.getLineForVertical(top + room), layout.getLineForVertical(top) + 1))
                        // Example: a 900pt layout starting at y = 20 has 802pt of room. The line
                        // that covers offset 802 is pushed to the next page, so end is that line's
                        // top. The canvas is shifted up by top, so later pages draw the layout's
                        // later lines at the current y.
                        canvas.save()
                        canvas.translate(margin, y - top)
                        // A split paragraph is clipped to the lines that belong on this page; the clip
                        // ends a pixel above the next line, which would otherwise be drawn too.
                        if (top > 0 || end < layout.height) canvas.clipRect(-margin, top.toFloat(), pageWidth.toFloat(), end - 1f)
                        layout.draw(canvas)
                        canvas.restore()
                        // newPageIfNeeded(pageHeight) always starts a new page, because y + 842 is
                        // always above 822.
                        if (end == layout.height) break
                        top = end
                        newPageIfNeeded(pageHeight.toFloat())
                    }
                    // Part of the layout, of height top, was drawn on earlier pages, so only the
                    // rest plus the 10pt gap is added. For example, a 900pt layout with top = 780
                    // on a fresh page moves y from 20 to 20 + 910 − 780 = 150.
                    y += paraHeight - top
                }

                // Draws a grid in which column widths are shared out in proportion to the widest
                // text each column holds. The header row is bold, and each row starts a new page
                // whole if it does not fit.
                fun drawTable(textPaint: TextPaint, table: XWPFTable) {
                    val rows = table.rows
                    if (rows.isEmpty()) return
                    // numCols comes from the row with the most cells. Shorter rows are padded with
                    // empty cells so that every row gets the same number of columns.
                    val numCols = rows.maxOf { it.tableCells.size }
                    val fontSize = 12f
                    val tablePaint = TextPaint(textPaint).apply { textSize = fontSize }

                    // Step 1: Compute max width for each column
                    val colWidths = FloatArray(numCols).apply { fill(0f) }
                    rows.forEach { row ->
                        for (c in 0 until numCols) {
                            val cellText = if (c < row.tableCells.size) row.tableCells[c].text.trim() else ""
                            // Splits the cell text on newlines, takes the line with the most
                            // characters, and measures only that line's width.
                            val longestWordWidth = cellText.split("\n").maxByOrNull { it.length }?.let { tablePaint.measureText(it) } ?: 0f
                            if (longestWordWidth > colWidths[c]) colWidths[c] = longestWordWidth
                        }
                    }

                    // Step 2: Scale widths to fit the page width
                    val totalWidth = colWidths.sum().takeIf { it > 0 } ?: 1f
                    val tableWidth = pageWidth - 2 * margin
                    val scaledWidths = colWidths.map { (it / totalWidth) * tableWidth }

                    // Step 3: Draw each row
                    rows.forEachIndexed { rowIndex, row ->
                        val cellHeights = mutableListOf<Float>()

                        // Measure each cell height
                        for (c in 0 until numCols) {
                            val cellText = if (c < row.tableCells.size) row.tableCells[c].text.trim() else ""
                            val paintForHeight = TextPaint(tablePaint).apply {
                                // The header row is measured bold here and drawn bold below. The
                                // two paints must stay the same, or the row height will not fit
                                // the drawn text.
                                typeface = if (rowIndex == 0) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                            }
                            // The 4pt taken off the width matches the 2pt inset on each side in
                            // the translate below. coerceAtLeast(1) keeps zero-width columns from
                            // getting a zero or negative layout width.
                            val staticLayout = StaticLayout.Builder.obtain(cellText, 0, cellText.length, paintForHeight, (scaledWidths[c] - 4f).toInt().coerceAtLeast(1))
                                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                                .setLineSpacing(0f, 1.2f)
                                .setIncludePad(false)
                                .build()
                            // The extra 4pt matches the 2pt inset above and below the text.
                            cellHeights.add(staticLayout.height + 4f)
                        }

                        // A row with no columns gets the 40pt fallback height.
                        val rowHeight = cellHeights.maxOrNull() ?: 40f
                        // The 10pt reserve matches the gap added after the table. Rows move
                        // to a new page whole and are never split.
                        newPageIfNeeded(rowHeight + 10)

                        var x = margin
                        for (c in 0 until numCols) {
                            // Draw cell border
                            canvas.drawRect(RectF(x, y, x + scaledWidths[c], y + rowHeight), Paint().apply {
                                style = Paint.Style.STROKE
                                color = Color.GRAY
                                strokeWidth = 0.5f
                            })

                            // Draw text
                            val cellText = if (c < row.tableCells.size) row.tableCells[c].text.trim() else ""
                            if (cellText.isNotEmpty()) {
                                val paint = TextPaint(tablePaint).apply {
                                    typeface = if (rowIndex == 0) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                                }
                                val layout = StaticLayout.Builder.obtain(cellText, 0, cellText.length, paint, (scaledWidths[c] - 4f).toInt().coerceAtLeast(1))
                                    .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                                    .setLineSpacing(0f, 1.2f)
                                    .setIncludePad(false)
                                    .build()

                                canvas.save()
                                // Text is inset 2pt from the cell's top-left corner, inside the
                                // border.
                                canvas.translate(x + 2f, y + 2f)
                                layout.draw(canvas)
                                canvas.restore()
                            }

                            x += scaledWidths[c]
                        }

                        y += rowHeight
                    }
                    // A 10pt gap separates the table from whatever follows.
                    y += 10f
                }

                // Fits the picture inside 555pt of width and 300pt of height while keeping its
                // aspect ratio, and scales small pictures up as well as large ones down. For
                // example, 1110×600 becomes 555×300, and 100×100 becomes 300×300, because
                // min(5.55, 3) = 3.
                fun drawImage(pic: XWPFPictureData) {
                    val data = pic.data
                    // A picture the decoder cannot read, such as a vector metafile, is left out.
                    val bitmap = BitmapFactory.decodeByteArray(data, 0, data.size) ?: return
                    val scale = minOf((pageWidth - 2 * margin) / bitmap.width, 300f / bitmap.height)
                    val scaledW = (bitmap.width * scale).toInt()
                    val scaledH = (bitmap.height * scale).toInt()
                    // Reserves the height plus 10pt for the page check, but y then advances by the
                    // height plus 20pt.
                    newPageIfNeeded(scaledH + 10f)
                    val scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledW, scaledH, true)
                    canvas.drawBitmap(scaledBitmap, margin, y, null)
                    y += scaledH + 20f
                }

                // This is the base paint only; each paragraph run replaces its size with an
                // AbsoluteSizeSpan.
                val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                    color = Color.BLACK
                    textSize = 14f
                }

                // A paragraph's text is drawn first, then all of its pictures below it in run
                // order. Body elements other than paragraphs and tables are not drawn.
                doc.bodyElements.forEach {
                    when (it) {
                        is XWPFParagraph -> {
                            drawParagraph(textPaint, it)
                            it.runs.forEach { run -> run.embeddedPictures.forEach { pic -> drawImage(pic.pictureData) } }
                        }
                        is XWPFTable -> drawTable(textPaint, it)
                    }
                }

                // The current page is always finished here, so even an empty document yields a
                // one-page PDF.
                pdfDocument.finishPage(page)
                // The timestamp in milliseconds keeps each output name distinct in the public
                // Downloads folder.
                val outputPdf = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "DOCX_${System.currentTimeMillis()}.pdf")
                FileOutputStream(outputPdf).use { pdfDocument.writeTo(it) }
                pdfDocument.close()
                doc.close()

                // This code runs on an IO thread, so the Toast and view changes are posted to the
                // main looper.
                Handler(Looper.getMainLooper()).post {
                    Toast.makeText(this@DocToPdfActivity, "PDF saved to: ${outputPdf.absolutePath}", Toast.LENGTH_LONG).show()
                    binding.convertProgress.visibility = View.GONE
                    binding.btnConvert.visibility = View.VISIBLE
                    showSuccessPopup(outputPdf)
                }

            } catch (e: Exception) {
                Handler(Looper.getMainLooper()).post {
                    Toast.makeText(this@DocToPdfActivity, "Error: ${e.message}", Toast.LENGTH_LONG).show()
                    binding.convertProgress.visibility = View.GONE
                    binding.btnConvert.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Posts to the main looper, so this is safe to call from any thread.
     */
    private fun showSuccessPopup(outputPdf: File) {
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

            val btnClose = dialog.findViewById<TextView>(R.id.btnClose)
            val btnPreview = dialog.findViewById<TextView>(R.id.btnPreview)
            val title = dialog.findViewById<TextView>(R.id.toolbarTitle)
            val message = dialog.findViewById<TextView>(R.id.toolbarMessage)
            title.text="Download Complete"
            message.text="Your PDF was saved successfully."

            btnClose.setOnClickListener { dialog.dismiss() }
            btnPreview.setOnClickListener {
                val intent = Intent(this, PdfPreviewActivity::class.java)
                // The absolute path is passed under the extra key "pdf_path".
                intent.putExtra("pdf_path", outputPdf.absolutePath)
                startActivity(intent)
                dialog.dismiss()

            }

            dialog.show()
        }
    }

    /**
     * Called after a successful pick: hides the initial pick button and shows convert plus the
     * toolbar icon for picking again.
     */
    private fun updateUIBasedOnSelection() {
        binding.btnConvert.visibility=View.VISIBLE
        binding.btnPickDoc.visibility=View.GONE
        binding.customToolBarLayout.rightIcon.visibility = View.VISIBLE
    }

    /**
     * Returns the DISPLAY_NAME of the provider's first row. It returns null when the query gives
     * no cursor or no rows.
     */
    fun getFileName(context: Context, uri: Uri): String? {
        var name: String? = null
        val cursor = context.contentResolver.query(uri, null, null, null, null)
        cursor?.use {
            if (it.moveToFirst()) {
                val index = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                name = it.getString(index)
            }
        }
        return name
    }

    @Throws(IOException::class)
    fun uploadDocxFile(context: Context, docxUri: Uri) {
        binding.convertProgress.visibility=View.VISIBLE
        binding.btnConvert.visibility=View.GONE
        // File(it).name keeps only the last path segment, so "a/b/report.docx" becomes
        // "report.docx". An empty name, ".", "..", or a missing name becomes "temp.docx".
        val fileName = getFileName(context, docxUri)
            ?.let { File(it).name }
            ?.takeUnless { it.isEmpty() || it == "." || it == ".." }
            ?: "temp.docx"
        val tempFile = File(context.cacheDir, fileName)

        val inputStream = context.contentResolver.openInputStream(docxUri)
        val outputStream = FileOutputStream(tempFile)
        // If the stream cannot be opened, the cache file is left empty and still gets uploaded.
        inputStream?.copyTo(outputStream)
        outputStream.close()
        inputStream?.close()

        val requestFile = tempFile.asRequestBody(
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document".toMediaTypeOrNull()
        )

        // The server receives the file under the multipart form field "file", with the cache
        // file's name.
        val multipartBody = MultipartBody.Part.createFormData("file", tempFile.name, requestFile)

        // Retrofit's enqueue runs the request asynchronously and, on Android, delivers both
        // callbacks on the main thread, so the views can be touched directly.
        RetrofitClient.getInstance().uploadDocx(multipartBody).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    // A successful response with a null body saves nothing but still restores the
                    // buttons below.
                    response.body()?.let { body ->

                    // 1. Prepare output file
                        val pdfFile = File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                            "converted_${System.currentTimeMillis()}.pdf"
                        )

                        // 2. Write response body to file
                        val sink = pdfFile.sink().buffer()
                        // writeAll streams the whole response body into the file before the sink
                        // is closed.
                        sink.writeAll(body.source())
                        sink.close()

                        // 3. Show output to user
                        Toast.makeText(context, "PDF saved to: ${pdfFile.absolutePath}", Toast.LENGTH_LONG).show()
                        Log.d("DOCX2PDF", "Saved to ${pdfFile.absolutePath}")

                        // Preview the file
                        showPreview(pdfFile)
                    }
                } else {

                    Toast.makeText(context, "Upload failed: ${response.code()}", Toast.LENGTH_SHORT).show()
                }
                // Reached after both a saved file and an HTTP error status, so the button always
                // comes back.
                binding.convertProgress.visibility=View.GONE
                binding.btnConvert.visibility=View.VISIBLE
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Toast.makeText(context, "API failed: ${t.message}", Toast.LENGTH_SHORT).show()
                binding.convertProgress.visibility=View.GONE
                binding.btnConvert.visibility=View.VISIBLE
            }
        })
    }

    /**
     * setCancelable(false) means the dialog closes only through its two buttons.
     */
    fun showPreview(pdfFile: File) {
        AlertDialog.Builder(this)
            .setTitle("Download Complete")
            .setMessage("Your PDF was saved successfully.")
            .setPositiveButton("Preview") { dialog, _ ->
                val intent = Intent(this, PdfPreviewActivity::class.java)
                intent.putExtra("pdf_path", pdfFile.absolutePath)
                startActivity(intent)
                dialog.dismiss()
            }
            .setNegativeButton("Close") { dialog, _ ->
                dialog.dismiss()
            }
            .setCancelable(false)
            .show()
    }

    /**
     * Once an ad loads, its headline, body, call to action and media are bound into an inflated
     * NativeAdView. The ad is attached to the view last, and the view replaces whatever the
     * container held.
     */
    fun loadNativeAd(context: Context, adContainer: FrameLayout) {
        val adLoader = AdLoader.Builder(context, "ca-app-pub-0000000000000000/0000000000")
            .forNativeAd { ad: NativeAd ->
                nativeAd = ad
                val adView = LayoutInflater.from(context)
                    .inflate(R.layout.native_ad_layout, null) as NativeAdView

                adView.headlineView = adView.findViewById(R.id.ad_headline)
                (adView.headlineView as TextView).text = ad.headline

                adView.bodyView = adView.findViewById(R.id.ad_body)
                (adView.bodyView as TextView?)?.text = ad.body

                adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
                (adView.callToActionView as Button?)?.text = ad.callToAction
                adView.mediaView = adView.findViewById<MediaView>(R.id.ad_media)
                // The media view is looked up with a null-safe access, so a layout without
                // ad_media skips media binding.
                adView.mediaView?.mediaContent = ad.mediaContent


                adView.nativeAd = ad

                adContainer.removeAllViews()
                adContainer.addView(adView)
            }
            .build()

        adLoader.loadAd(AdRequest.Builder().build())
    }
    /**
     * Destroys the previous native ad before requesting a new one, so each call leaves at most the
     * newly loaded ad held in nativeAd.
     */
    fun startAdRefresh(context: Context, container: FrameLayout) {
        nativeAd?.destroy()
        loadNativeAd(context, container)  // your method to load ad

    }

    fun stopAdRefresh() {
        adRefreshHandler?.removeCallbacks(adRefreshRunnable!!)
    }

    override fun onResume() {
        // Every time the screen returns to the foreground, a fresh native ad is loaded into
        // native_ad_frame.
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
    /**
     * Reads the size the provider reports in its SIZE column. If there is no cursor or no such
     * column, the size counts as 0 and passes. For example, 2,000,000 bytes exceeds 1,048,576 and
     * returns false.
     */
    private fun isFileSizeValid(pdfUri: Uri): Boolean {
        // Get file size
        val cursor = contentResolver.query(pdfUri, null, null, null, null)
        val sizeIndex = cursor?.getColumnIndex(OpenableColumns.SIZE) ?: -1
        cursor?.moveToFirst()
        val fileSize = if (sizeIndex != -1) cursor?.getLong(sizeIndex) ?: 0L else 0L
        cursor?.close()

        return fileSize <= MAX_FILE_SIZE_BYTES
    }

}
