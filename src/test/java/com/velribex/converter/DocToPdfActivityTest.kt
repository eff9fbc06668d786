package com.velribex.converter

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.webkit.WebView

import com.velribex.R
import com.velribex.converter.docToPdf.DocToPdfActivity
import com.velribex.downloads
import com.velribex.idleUntil
import com.velribex.inputFile
import com.velribex.pick
import com.velribex.previewFromDialog
import com.velribex.readPdf
import com.velribex.savedFile
import com.velribex.showingDialog

import java.io.ByteArrayOutputStream

import org.apache.poi.util.Units
import org.apache.poi.xwpf.usermodel.Document
import org.apache.poi.xwpf.usermodel.ParagraphAlignment
import org.apache.poi.xwpf.usermodel.UnderlinePatterns
import org.apache.poi.xwpf.usermodel.XWPFDocument
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DocToPdfActivityTest {
    private val activity = Robolectric.buildActivity(DocToPdfActivity::class.java).setup().get()

    private fun pickDocx(build: XWPFDocument.() -> Unit) {
        val uri = inputFile("input.docx") { out -> XWPFDocument().use { it.build(); it.write(out) } }
        activity.findViewById<View>(R.id.btnPickDoc).performClick()
        pick(activity, uri)
    }

    private fun convert(): java.io.File {
        downloads()
        activity.findViewById<View>(R.id.btnConvert).performClick()
        idleUntil("the dialog") { showingDialog() != null }
        return savedFile("DOCX_")
    }

    private fun XWPFDocument.paragraph(text: String, style: String? = null) =
        createParagraph().also { p -> p.style = style; p.createRun().setText(text) }

    @Test
    fun convertsPickedDocxToPdf() {
        pickDocx {
            paragraph("Harvest report", "Heading1")
            paragraph("Apples ripened early in the valley orchards.").runs[0].addPicture(
                ByteArrayOutputStream().also { Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                    .compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray().inputStream(),
                Document.PICTURE_TYPE_PNG, "apple.png", Units.toEMU(60.0), Units.toEMU(30.0))
            createTable(2, 2).apply {
                getRow(0).getCell(0).text = "Orchard"
                getRow(0).getCell(1).text = "Crates"
                getRow(1).getCell(0).text = "Hillside"
                getRow(1).getCell(1).text = "42"
            }
        }
        val html = activity.findViewById<WebView>(R.id.webViewDoc)
        assertEquals(View.VISIBLE, html.visibility)
        val shownHtml = shadowOf(html).lastLoadDataWithBaseURL.data
        assertTrue(shownHtml.contains("Apples ripened early in the valley orchards.<br><img src='data:image/png;base64,"))

        val pdf = convert()
        val page = readPdf(pdf).single()
        assertEquals(595f to 842f, page.width to page.height)
        for (words in listOf("Harvest report", "Apples ripened early in the valley orchards.", "Orchard", "Hillside", "42"))
            assertTrue(page.text, page.text.contains(words))
        val shown = previewFromDialog(activity, pdf).single()
        assertEquals(595 to 842, shown.width to shown.height)
        // The picture is drawn under its paragraph, fitted to the text width.
        assertEquals(Color.RED, shown.getPixel(297, (0 until 842).first { shown.getPixel(20, it) == Color.RED } + 100))
    }

    @Test
    fun previewShowsHeadingsAlignmentStylesAndTables() {
        pickDocx {
            paragraph("Chapter one", "Heading2")
            document.body.addNewSdt().addNewSdtContent().addNewP().addNewR().addNewT().stringValue = "Cover page"
            paragraph("Minor note", "Heading5")
            paragraph("Centred line").alignment = ParagraphAlignment.CENTER
            paragraph("Right line").alignment = ParagraphAlignment.RIGHT
            paragraph("Even line").alignment = ParagraphAlignment.BOTH
            createParagraph().apply {
                createRun().apply { setText("all three"); isBold = true; isItalic = true; underline = UnderlinePatterns.SINGLE }
                createRun().setText(" & plain <text>")
            }
            createTable(1, 2).getRow(0).apply {
                getCell(0).text = "Cell A"
                getCell(1).text = "Cell B"
            }
        }
        val html = shadowOf(activity.findViewById<WebView>(R.id.webViewDoc)).lastLoadDataWithBaseURL.data
        for (part in listOf(
            "<h2 style='text-align:left;'>Chapter one</h2>",
            "<p style='text-align:left;'>Minor note</p>",
            "<p style='text-align:center;'>Centred line</p>",
            "<p style='text-align:right;'>Right line</p>",
            "<p style='text-align:justify;'>Even line</p>",
            "<u><i><b>all three</b></i></u> &amp; plain &lt;text&gt;</p>",
            "<table><tr><td>Cell A<br></td><td>Cell B<br></td></tr></table>",
        )) assertTrue(part, html.contains(part))
    }

    @Test
    fun textPastThePageGoesOnTheNextPages() {
        val sentence = "Rows of pear trees line the river path below the old mill and its stone bridge."
        pickDocx { for (n in 1..40) paragraph("Paragraph $n opens. " + sentence.repeat(3) + " Paragraph $n closes.") }
        val pages = readPdf(convert()).map { it.text.replace(Regex("\\s+"), " ") }
        assertTrue(pages.size >= 3)
        assertTrue(pages.all { it.isNotBlank() })
        // Every paragraph is drawn whole on one page, and the pages follow the document's order.
        val pageOf = (1..40).map { n -> pages.indexOfFirst { "Paragraph $n opens." in it && "Paragraph $n closes." in it } }
        assertTrue(pageOf.toString(), pageOf.all { it >= 0 })
        assertEquals(pageOf.sorted(), pageOf)
        assertEquals(pages.indices.toList(), pageOf.distinct())
    }

    @Test
    fun aParagraphTallerThanAPageGoesOnAndAnUnreadablePictureIsLeftOut() {
        val sentence = "Rows of pear trees line the river path below the old mill and its stone bridge. "
        pickDocx {
            paragraph("Opening words. " + sentence.repeat(80) + "Closing words.")
            paragraph("Map of the orchard.").runs[0].addPicture(ByteArray(64) { it.toByte() }.inputStream(),
                Document.PICTURE_TYPE_EMF, "map.emf", Units.toEMU(60.0), Units.toEMU(30.0))
        }
        val pages = readPdf(convert())
        assertTrue(pages.size >= 2)
        assertTrue(pages[0].text, pages[0].text.startsWith("Opening words."))
        assertTrue(pages.last().text, pages.last().text.contains("Closing words."))
        assertTrue(pages.last().text, pages.last().text.contains("Map of the orchard."))
        // The paragraph splits between two lines: every line is on a page, and none is drawn twice.
        assertTrue(pages.all { page -> page.words.all { it.second in 0f..page.height } })
        val words = pages.joinToString(" ") { it.text }.replace(Regex("\\s+"), " ")
        assertEquals(80, Regex("Rows of pear trees").findAll(words).count())
    }
}
