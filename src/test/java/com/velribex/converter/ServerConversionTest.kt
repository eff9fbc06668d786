/*
 * Runs the document conversion screens against a local ConversionServer over HTTP: DOCX to PDF
 * through DocToPdfActivity, and PDF to DOCX through PdfToDocx. Before each test the server starts
 * on a free port, RetrofitClient is pointed at it, and Downloads is prepared. Results are found
 * there by their converted_ prefix and extension, then opened with PDFBox or POI to check the text
 * survived. A third test covers an HTTP error status and a stopped server, checking the toasts,
 * the progress and button state, and that no file is written.
 */
package com.velribex.converter

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView


import com.sun.net.httpserver.HttpServer
import com.velribex.R
import com.velribex.downloads
import com.velribex.idleUntil
import com.velribex.inputFile
import com.velribex.aiPDF.PdfPreviewActivity
import com.velribex.converter.docToPdf.DocToPdfActivity
import com.velribex.converter.pdfToDocx.PdfToDocx
import com.velribex.host.ConversionServer


import org.apache.pdfbox.Loader
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.font.PDType1Font
import org.apache.pdfbox.pdmodel.font.Standard14Fonts
import org.apache.pdfbox.text.PDFTextStripper
import org.apache.poi.xwpf.usermodel.XWPFDocument
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ServerConversionTest {

    private lateinit var server: HttpServer

    @Before
    fun startServer() {
        // Port 0 lets the system choose a free port. The actual port is then read back from the
        // bound address.
        server = ConversionServer.start(0)
        // Assigned before any screen is built in a test, so every request from the screens goes to
        // this server.
        RetrofitClient.baseUrl = "http://127.0.0.1:${server.address.port}/"
        downloads()
    }

    @After
    fun stopServer() = server.stop(0)

    /**
     * Matches only names of the form converted_*<ext>, so other files in Downloads, such as picked
     * inputs, are ignored.
     */
    private fun converted(ext: String) =
        downloads().listFiles()!!.filter { it.name.startsWith("converted_") && it.name.endsWith(ext) }

    /**
     * The picker is a chooser whose EXTRA_INTENT holds the real request, so the PDF type is read
     * from the inner intent. The result is then fed back as if the user had picked the uri.
     */
    private fun pickPdf(activity: PdfToDocx, uri: Uri) {
        activity.findViewById<View>(R.id.btnPickPdf).performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals("application/pdf", picker.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.type)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    @Test
    fun docxUploadComesBackAsPdfWithPreview() {
        // Builds a DOCX with a paragraph and a 1 x 2 table, so text inside table cells must also
        // survive the conversion.
        val docx = inputFile("report.docx") { out ->
            XWPFDocument().use { doc ->
                doc.createParagraph().createRun().setText("Quarterly harvest report")
                doc.createTable(1, 2).getRow(0).apply {
                    getCell(0).text = "Apples"
                    getCell(1).text = "Pears"
                }
                doc.write(out)
            }
        }
        val activity = Robolectric.buildActivity(DocToPdfActivity::class.java).setup().get()
        // Calls the upload directly with the uri, skipping the picker.
        activity.uploadDocxFile(activity, docx)
        // Progress must already be visible right after the call, before the server has replied.
        assertEquals(View.VISIBLE, activity.binding.convertProgress.visibility)

        // The completion alert is the signal that the round trip is done; by then the progress
        // must be hidden again.
        idleUntil("the dialog") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Download Complete", shadowOf(dialog).title)
        assertEquals(View.GONE, activity.binding.convertProgress.visibility)
        // single() fails if there is no converted PDF or more than one.
        val pdf = converted(".pdf").single()
        val text = Loader.loadPDF(pdf).use { PDFTextStripper().getText(it) }
        listOf("Quarterly harvest report", "Apples", "Pears").forEach { assertTrue(text, text.contains(it)) }

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Idling runs whatever the positive button queued before the started activity is read. The
        // preview must receive the saved file's absolute path.
        shadowOf(Looper.getMainLooper()).idle()
        val preview = shadowOf(activity).nextStartedActivity
        assertEquals(PdfPreviewActivity::class.java.name, preview.component?.className)
        assertEquals(pdf.absolutePath, preview.getStringExtra("pdf_path"))
    }

    @Test
    fun pdfToDocxFromTheScreen() {
        // Builds two pages, each with one line of 24 pt Helvetica at (72, 700). This gives the
        // page renderer ink to draw and the server text to extract.
        val uri = inputFile("notes.pdf") { out ->
            PDDocument().use { doc ->
                for (words in listOf("Alpha page one", "Bravo page two")) {
                    val page = PDPage().also(doc::addPage)
                    PDPageContentStream(doc, page).use {
                        it.beginText()
                        it.setFont(PDType1Font(Standard14Fonts.FontName.HELVETICA), 24f)
                        it.newLineAtOffset(72f, 700f)
                        it.showText(words)
                        it.endText()
                    }
                }
                doc.save(out)
            }
        }
        val activity = Robolectric.buildActivity(PdfToDocx::class.java).setup().get()
        assertEquals("PDF to DOCX", activity.findViewById<TextView>(R.id.toolbarTitle).text)
        pickPdf(activity, uri)

        // The path field shows the picked content uri as a string.
        assertEquals(uri.toString(), activity.findViewById<TextView>(R.id.txtFilePath).text.toString())
        val pages = activity.findViewById<LinearLayout>(R.id.pdfPageContainer)
        // Expects one ImageView per PDF page, two here.
        assertEquals(2, pages.childCount)
        val bitmap = ((pages.getChildAt(0) as ImageView).drawable as BitmapDrawable).bitmap
        assertTrue("page 1 shows its text", hasInk(bitmap))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.right_icon).visibility)

        activity.findViewById<View>(R.id.btnConvert).performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.convertProgress).visibility)
        idleUntil("the dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Paragraph texts are joined with newlines, and each page's words must appear somewhere in
        // the result.
        val docx = converted(".docx").single()
        val text = XWPFDocument(docx.inputStream()).use { doc -> doc.paragraphs.joinToString("\n") { it.text } }
        assertTrue(text, text.contains("Alpha page one") && text.contains("Bravo page two"))
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Download Complete", dialog.findViewById<TextView>(R.id.toolbarTitle).text)
        // The dialog message must contain the saved file's absolute path.
        assertTrue(dialog.findViewById<TextView>(R.id.toolbarMessage).text.contains(docx.absolutePath))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.convertProgress).visibility)

        dialog.findViewById<View>(R.id.btnPreview).performClick()
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        // The preview uses a content URI under the com.velribex.provider authority with a read
        // grant, so the receiving app can read the file by URI.
        assertEquals("content://com.velribex.provider/downloads/${docx.name}", view.data.toString())
        assertTrue(view.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    /**
     * Samples every second pixel in both directions. A pixel counts as ink when its RGB value,
     * with alpha masked off, is below 0x808080. Because the packed value is compared, red
     * dominates: 0x7FFFFF counts as ink while 0x800000 does not.
     */
    private fun hasInk(bitmap: Bitmap): Boolean {
        for (x in 0 until bitmap.width step 2) for (y in 0 until bitmap.height step 2) {
            if (bitmap.getPixel(x, y) and 0xFFFFFF < 0x808080) return true
        }
        return false
    }

    @Test
    fun errorStatusAndServerDownGiveToasts() {
        // These bytes are not a valid document. The expected toasts show the server answering them
        // with status 422.
        val junk = inputFile("junk.pdf") { it.write("not a document".toByteArray()) }
        val pdfScreen = Robolectric.buildActivity(PdfToDocx::class.java).setup().get()
        val docScreen = Robolectric.buildActivity(DocToPdfActivity::class.java).setup().get()
        pickPdf(pdfScreen, junk)
        val convert = pdfScreen.findViewById<View>(R.id.btnConvert)
        val progress = pdfScreen.findViewById<View>(R.id.convertProgress)

        convert.performClick()
        // A 422 reply on the PDF screen must become "Conversion failed: 422", with the progress
        // hidden and the convert button shown again.
        idleUntil("the error status toast") { ShadowToast.getTextOfLatestToast() == "Conversion failed: 422" }
        assertEquals(View.GONE, progress.visibility)
        assertEquals(View.VISIBLE, convert.visibility)
        // The same bytes sent as a DOCX upload must give "Upload failed: 422" instead.
        docScreen.uploadDocxFile(docScreen, junk)
        idleUntil("the error status toast") { ShadowToast.getTextOfLatestToast() == "Upload failed: 422" }
        assertEquals(View.GONE, docScreen.binding.convertProgress.visibility)

        // With the server stopped, the next requests fail without any status. These failures are
        // reported with the "API failed" prefix.
        server.stop(0)
        convert.performClick()
        idleUntil("the failure toast") { ShadowToast.getTextOfLatestToast()?.startsWith("API failed") == true }
        assertEquals(View.GONE, progress.visibility)
        assertEquals(View.VISIBLE, convert.visibility)
        // Toasts are reset so the doc screen's wait cannot be satisfied by the toast the PDF
        // screen just showed.
        ShadowToast.reset()
        docScreen.uploadDocxFile(docScreen, junk)
        idleUntil("the failure toast") { ShadowToast.getTextOfLatestToast()?.startsWith("API failed") == true }
        assertEquals(View.GONE, docScreen.binding.convertProgress.visibility)
        // None of the four failures may leave a converted file behind.
        assertTrue(converted(".docx").isEmpty() && converted(".pdf").isEmpty())
    }
}
