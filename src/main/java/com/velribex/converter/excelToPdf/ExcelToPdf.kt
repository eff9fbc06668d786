/*
 * Lets the user pick a spreadsheet, previews its first sheet as rows of text, and converts that
 * sheet into a PDF in the public Downloads folder. A picker result stores selectedUri and reveals
 * the convert button. The button starts a coroutine that reads the workbook again on the IO
 * dispatcher and draws its cells onto A4 canvas pages, five columns per page group, wrapping text
 * to the column width. Success shows a toast and a dialog that can open the PDF in a preview
 * screen, while a failure shows the exception message. A native ad is reloaded into a frame each
 * time the screen resumes.
 */
package com.velribex.converter.excelToPdf

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.velribex.R
import com.velribex.aiPDF.PdfPreviewActivity
import com.velribex.databinding.ActivityExcelToPdfBinding
import com.unity3d.services.banners.BannerView

import java.io.File
import java.io.FileOutputStream
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.apache.poi.ss.usermodel.CellType
import org.apache.poi.ss.usermodel.WorkbookFactory

class ExcelToPdf : AppCompatActivity() {
    private lateinit var binding:ActivityExcelToPdfBinding
    /**
     * Set from the picker result in onActivityResult and read by startPdfConversion, which skips
     * the conversion when it is null.
     */
    var selectedUri: Uri? = null
    /**
     * Ties the picker launched in pickExcelFile to the check in onActivityResult.
     */
    private val REQUEST_CODE_EXCEL = 1001

    private val placementBanner:String="Banner_Android"
    private val placementInterstitial:String="Interstitial_Android"


    private var bannerView:BannerView?=null

    private var adRefreshHandler: Handler? = null
    private var adRefreshRunnable: Runnable? = null
    /**
     * Holds the most recently loaded native ad so startAdRefresh can destroy it before loading
     * another.
     */
    private var nativeAd: NativeAd? = null
    private var adLoaded = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_excel_to_pdf)
        binding = ActivityExcelToPdfBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        // enableEdgeToEdge lets content draw under the system bars, so the root view is padded by
        // their insets. Returning the insets unchanged passes them on to child views.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        binding.customToolBarLayout.toolbarTitle.text = getString(R.string.xls_pdf)
        binding.customToolBarLayout.rightIcon.setImageResource(R.drawable.add_xls)
        // Hidden until a file is chosen. updateUIBasedOnSelection shows it so the user can pick
        // another file.
        binding.customToolBarLayout.rightIcon.visibility=View.INVISIBLE
        binding.customToolBarLayout.leftIcon.setImageResource(R.drawable.excel)


        binding.btnPickExcel.setOnClickListener {
            pickExcelFile()
        }
        binding.customToolBarLayout.rightIcon.setOnClickListener {
            pickExcelFile()
        }

        binding.btnConvert.setOnClickListener {
            startPdfConversion()
        }

    }

    /**
     * Shows progress at once on the main thread, then runs the conversion on the IO dispatcher.
     * convertExcelToPdfInBlocks restores the button through runOnUiThread on both success and
     * failure.
     */
    private fun startPdfConversion() {
        binding.convertProgress.visibility=View.VISIBLE
        binding.btnConvert.visibility=View.GONE
        CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.IO) {
                selectedUri?.let { uri ->
                    val downloadsDir =
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    if (!downloadsDir.exists()) downloadsDir.mkdirs()

                    // Names differ only by the second. Two conversions in the same second write to
                    // the same file, and FileOutputStream overwrites it.
                    val timestamp =
                        java.text.SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                            .format(Date())
                    val outputFile = File(downloadsDir, "ExcelToPDF_$timestamp.pdf")

                    convertExcelToPdfInBlocks(this@ExcelToPdf, uri, outputFile)
                }
            }
        }
    }

    /**
     * Asks the system document picker for openable documents, offering the legacy and Open XML
     * spreadsheet MIME types. The result arrives in onActivityResult under REQUEST_CODE_EXCEL.
     */
    fun pickExcelFile() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
            putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("application/vnd.ms-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"))
        }
        startActivityForResult(intent, REQUEST_CODE_EXCEL)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and other request codes are ignored. If the result carries no URI, the
        // path label shows the text null and the UI still switches, but no preview is loaded.
        if (requestCode == REQUEST_CODE_EXCEL && resultCode == RESULT_OK) {
            selectedUri = data?.data
            binding.txtFilePath.text = selectedUri.toString()
            updateUIBasedOnSelection()
            selectedUri?.let {
                loadExcelPreview(this, it)
            }
        }
    }

    private fun updateUIBasedOnSelection() {

        binding.btnConvert.visibility=View.VISIBLE
        binding.btnPickExcel.visibility=View.GONE
        binding.customToolBarLayout.rightIcon.visibility=View.VISIBLE
        // The preview list becomes visible here, and loadExcelPreview sets its adapter right
        // after.
        binding.recyclerView.visibility=View.VISIBLE


    }

    /**
     * Reads the whole first sheet into memory as strings, one list per row, and hands them to the
     * RecyclerView adapter. WorkbookFactory detects whether the stream holds an old binary
     * workbook or an Open XML one. Each row keeps its own length, so a row with three cells gives
     * a list of three even when other rows are longer.
     */
    fun loadExcelPreview(context: Context, uri: Uri) {
        val inputStream = context.contentResolver.openInputStream(uri)
        val workbook = WorkbookFactory.create(inputStream)
        val sheet = workbook.getSheetAt(0)
        val excelRows = mutableListOf<List<String>>()

        for (row in 0..sheet.lastRowNum) {
            val currentRow = sheet.getRow(row)
            val cellList = mutableListOf<String>()
            // Missing rows are shown as empty rows
            val lastCell = currentRow?.lastCellNum?.toInt() ?: 0

            for (colIndex in 0 until lastCell) {
                val cell = currentRow?.getCell(colIndex)
                val cellValue = when (cell?.cellType) {
                    CellType.STRING -> cell.stringCellValue
                    // Numbers show as Double strings, so 5 shows as 5.0, a formula shows the result
                    // saved with it, and blank cells fall through to an empty string.
                    CellType.NUMERIC -> cell.numericCellValue.toString()
                    CellType.BOOLEAN -> cell.booleanCellValue.toString()
                    CellType.FORMULA -> when (cell.cachedFormulaResultType) {
                        CellType.STRING -> cell.stringCellValue
                        CellType.NUMERIC -> cell.numericCellValue.toString()
                        CellType.BOOLEAN -> cell.booleanCellValue.toString()
                        else -> ""
                    }
                    else -> ""
                }
                cellList.add(cellValue)
            }

            excelRows.add(cellList)
        }

        // Both the workbook and its source stream are closed only after every cell value has been
        // copied out as a string.
        workbook.close()
        inputStream?.close()
        showInRecyclerView(excelRows)
    }


    /**
     * Replaces any previous adapter, so picking a new file swaps the whole preview.
     */
    fun showInRecyclerView(data: List<List<String>>) {
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = ExcelPreviewAdapter(data)
    }




    /**
     * Renders the first sheet as text-only pages. The outer loop walks the column groups and the
     * inner loop walks every row for each group. A sheet with 12 columns therefore gives pages for
     * columns 0-4, then 5-9, then 10-11, with page numbers continuing across the groups. Rows that
     * do not exist are skipped here, unlike in the preview.
     */
    fun convertExcelToPdfInBlocks(context: Context, excelUri: Uri, outputFile: File) {
        try {
            binding.convertProgress.visibility = View.VISIBLE
            binding.btnConvert.visibility = View.GONE

            val inputStream = context.contentResolver.openInputStream(excelUri)
            val workbook = WorkbookFactory.create(inputStream)
            val sheet = workbook.getSheetAt(0)

            val paint = Paint().apply {
                textSize = 10f
                isAntiAlias = true
            }

            val pdfDocument = PdfDocument()
            // A4 size in PDF points, where one point is 1/72 inch.
            val pageWidth = 595
            val pageHeight = 842
            val margin = 20f
            val rowHeight = 20f
            // Five equal columns across the printable width: (595 - 40) / 5 = 111 points each.
            val colWidth = (pageWidth - 2 * margin) / 5

            val totalRows = sheet.lastRowNum
            // The widest row decides the column count. Because lastCellNum is one past the last
            // index, a row ending at column F gives 6.
            val totalCols = (0..totalRows).maxOfOrNull { sheet.getRow(it)?.lastCellNum?.toInt() ?: 0 } ?: 0
            // Columns are rendered in groups of five, each group starting on a new page
            val colGroups = (0 until totalCols).chunked(5)

            var pageNumber = 1

            colGroups.forEach { colIndices ->
                var page = pdfDocument.startPage(PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pageNumber).create())
                var canvas: Canvas = page.canvas
                // Text is drawn at its baseline, so starting at 40 leaves room above the first
                // line.
                var y = margin * 2

                for (rowIndex in 0..totalRows) {
                    val row = sheet.getRow(rowIndex)
                    if (row == null) continue

                    val cellContentList = mutableListOf<List<String>>()
                    var maxLines = 1

                    for (colIndex in colIndices) {
                        val cell = row.getCell(colIndex)
                        // A formula prints the result saved with it; blank and error cells print
                        // as empty. Numbers use Double formatting, so 5 prints as 5.0.
                        val content = when (cell?.cellType) {
                            CellType.STRING -> cell.stringCellValue
                            CellType.NUMERIC -> cell.numericCellValue.toString()
                            CellType.BOOLEAN -> cell.booleanCellValue.toString()
                            CellType.FORMULA -> when (cell.cachedFormulaResultType) {
                                CellType.STRING -> cell.stringCellValue
                                CellType.NUMERIC -> cell.numericCellValue.toString()
                                CellType.BOOLEAN -> cell.booleanCellValue.toString()
                                else -> ""
                            }
                            else -> ""
                        }
                        // The wrapping width leaves a 4-point gap before the next column, so lines
                        // are at most 107 points wide here.
                        val wrappedLines = breakTextIntoLines(content, paint, colWidth - 4)
                        cellContentList.add(wrappedLines)
                        // An empty cell wraps to zero lines, but maxLines starts at 1, so every
                        // row takes at least one rowHeight.
                        maxLines = maxOf(maxLines, wrappedLines.size)
                    }

                    val adjustedHeight = rowHeight * maxLines
                    // The bottom limit is 842 - 20 = 822. With single-line rows starting at y =
                    // 40, rows at y = 40 through 800 fit, which is 39 rows per page. The row at
                    // 820 moves to a new page.
                    if (y + adjustedHeight > pageHeight - margin) {
                        pdfDocument.finishPage(page)
                        pageNumber++
                        page = pdfDocument.startPage(PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pageNumber).create())
                        canvas = page.canvas
                        y = margin * 2
                    }

                    // Each cell's lines stack 20 points apart below the row's y. x advances one
                    // column width per cell even when a cell has no lines, which keeps the columns
                    // aligned.
                    var x = margin
                    cellContentList.forEachIndexed { i, lines ->
                        lines.forEachIndexed { idx, line ->
                            canvas.drawText(line, x, y + idx * rowHeight, paint)
                        }
                        x += colWidth
                    }

                    y += adjustedHeight
                }

                // Closes the last page of this column group, so the next group starts on a fresh
                // page.
                pdfDocument.finishPage(page)
                pageNumber++
            }

            // writeTo must run before pdfDocument.close, because a closed document can no longer
            // be written.
            val outputStream = FileOutputStream(outputFile)
            pdfDocument.writeTo(outputStream)
            pdfDocument.close()
            outputStream.close()
            workbook.close()
            runOnUiThread {
                Toast.makeText(context, "PDF saved: ${outputFile.absolutePath}", Toast.LENGTH_LONG).show()
                binding.convertProgress.visibility = View.GONE
                binding.btnConvert.visibility = View.VISIBLE
                // Posting defers the dialog to a later main-thread message, after the toast and
                // button changes above have been applied.
                Handler(Looper.getMainLooper()).post {
                    // A screen closed while the conversion ran shows no dialog; its window is gone.
                    if (isDestroyed) return@post
                    val dialog = Dialog(this@ExcelToPdf)
                    dialog.setContentView(R.layout.item_download_dialog)
                    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

                    val closeBtn = dialog.findViewById<TextView>(R.id.btnClose)
                    val previewBtn = dialog.findViewById<TextView>(R.id.btnPreview)
                    val toolbarTitle = dialog.findViewById<TextView>(R.id.toolbarTitle)
                    val toolbarMessage = dialog.findViewById<TextView>(R.id.toolbarMessage)

                    toolbarTitle.text = "Download Complete"
                    toolbarMessage.text = "Your PDF was saved successfully."

                    closeBtn.setOnClickListener {
                        dialog.dismiss() // Just close dialog
                    }

                    previewBtn.setOnClickListener {
                        // Open preview activity with the PDF file
                        val intent = Intent(this@ExcelToPdf, PdfPreviewActivity::class.java)
                        // PdfPreviewActivity receives the saved file's absolute path under the
                        // pdf_path key.
                        intent.putExtra("pdf_path", outputFile.absolutePath)
                        startActivity(intent)
                        dialog.dismiss()
                    }

                    dialog.show()
                }
            }


        } catch (e: Exception) {
            // Any exception while reading the workbook or writing the PDF lands here. The message
            // is shown and the convert button restored so the user can try again.
            runOnUiThread {
                e.printStackTrace()
                Toast.makeText(context, "Error: ${e.message}", Toast.LENGTH_LONG).show()
                binding.convertProgress.visibility = View.GONE
                binding.btnConvert.visibility = View.VISIBLE
            }

        }
    }
    /**
     * Greedy word wrap: words split on single spaces are added to the current line while its
     * measured width stays within maxWidth. Otherwise the line is emitted and the word starts a
     * new one. A word wider than maxWidth stays whole on its own line. Empty text returns an empty
     * list, because the lone empty word never makes the line non-empty. Example: if "alpha beta"
     * fits but "alpha beta gamma" does not, the input gives the lines "alpha beta" and "gamma".
     */
    fun breakTextIntoLines(text: String, paint: Paint, maxWidth: Float): List<String> {
        val words = text.split(" ")
        val lines = mutableListOf<String>()
        var line = StringBuilder()

        for (word in words) {
            val testLine = if (line.isEmpty()) word else "$line $word"
            val width = paint.measureText(testLine)
            if (width <= maxWidth) {
                line.clear()
                line.append(testLine)
            } else {
                if (line.isNotEmpty()) lines.add(line.toString())
                line.clear()
                line.append(word)
            }
        }

        if (line.isNotEmpty()) lines.add(line.toString())
        return lines
    }
    /**
     * Requests one native ad. When it arrives, the callback fills the inflated NativeAdView's
     * headline, body, call-to-action and media views, then registers the ad with setNativeAd. It
     * then replaces whatever the container held and stores the ad in nativeAd so the next refresh
     * can destroy it.
     */
    fun loadNativeAd(context: Context, adContainer: FrameLayout) {
        val adLoader = AdLoader.Builder(context, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
            .forNativeAd { ad ->
                nativeAd = ad
                val adView = LayoutInflater.from(context)
                    .inflate(R.layout.native_ad_layout, null) as NativeAdView

                adView.headlineView = adView.findViewById<TextView>(R.id.ad_headline)
                (adView.headlineView as TextView).text = ad.headline

                adView.bodyView = adView.findViewById<TextView>(R.id.ad_body)
                (adView.bodyView as TextView?)?.text = ad.body

                adView.callToActionView = adView.findViewById<Button>(R.id.ad_call_to_action)
                (adView.callToActionView as Button?)?.text = ad.callToAction

                adView.mediaView = adView.findViewById<MediaView>(R.id.ad_media)
                adView.mediaView?.mediaContent = ad.mediaContent

                adView.setNativeAd(ad)

                adContainer.removeAllViews()
                adContainer.addView(adView)
            }
            .build()

        adLoader.loadAd(AdRequest.Builder().build())
    }

    /**
     * Destroys the ad currently shown before requesting a replacement. onResume calls this every
     * time, so returning to the screen shows a freshly loaded ad.
     */
    fun startAdRefresh(context: Context, container: FrameLayout) {
        nativeAd?.destroy()
        loadNativeAd(context, container)
    }

    fun stopAdRefresh() {

        // When adRefreshHandler is null, the safe call skips removeCallbacks together with its
        // argument. The !! is evaluated only once a handler exists.
        adRefreshHandler?.removeCallbacks(adRefreshRunnable!!)
    }


    override fun onResume() {
        Log.i("TAG", "onResume: add reloded")
        startAdRefresh(
            this,
            findViewById<FrameLayout>(R.id.native_ad_frame)
        )
        super.onResume()
    }

    override fun onPause() {
        Log.i("TAG", "onResume: add stoped")
        stopAdRefresh()
        super.onPause()
    }
}
