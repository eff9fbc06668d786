package com.velribex.aiPDF

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View

import com.velribex.R
import com.velribex.downloads
import com.velribex.previewPages

import java.io.File

import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PdfPreviewActivityTest {
    @Test
    fun showsEveryPageAndSharesTheFile() {
        // Three pages of three sizes, each filled with its own colour.
        val pages = listOf(Triple(200, 300, Color.RED), Triple(300, 200, Color.GREEN), Triple(595, 842, Color.BLUE))
        val pdf = File(downloads(), "guide.pdf")
        PDDocument().use { doc ->
            for ((w, h, color) in pages) {
                val page = PDPage(PDRectangle(w.toFloat(), h.toFloat()))
                doc.addPage(page)
                PDPageContentStream(doc, page).use {
                    it.setNonStrokingColor(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f)
                    it.addRect(0f, 0f, w.toFloat(), h.toFloat())
                    it.fill()
                }
            }
            doc.save(pdf)
        }
        val activity = Robolectric.buildActivity(PdfPreviewActivity::class.java,
            Intent().putExtra("pdf_path", pdf.absolutePath)).setup().get()

        val shown = previewPages(activity)
        assertEquals(pages.map { it.first to it.second }, shown.map { it.width to it.height })
        assertEquals(pages.map { it.third }, shown.map { it.getPixel(it.width / 2, it.height / 2) })

        activity.findViewById<View>(R.id.right_icon).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("application/pdf", send.type)
        assertEquals(Uri.parse("content://com.velribex.provider/downloads/guide.pdf"),
            send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    @Test
    fun withoutPathTellsAndCloses() {
        val activity = Robolectric.buildActivity(PdfPreviewActivity::class.java).setup().get()
        assertEquals("PDF file not found", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }
}
