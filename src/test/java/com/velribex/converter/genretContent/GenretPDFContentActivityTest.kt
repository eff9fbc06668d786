/*
 * Tests the screen that turns a title and body into a PDF, including a prompt dialog that fills
 * the body from an AiService the test runs itself. Each test instance starts the service, builds
 * the activity and locates Downloads; @Before points AiClient at the service and @After closes it.
 * The tests check that an AI-filled body becomes a multi-page PDF with a larger title, that
 * preview and share pass on the written file, and that empty fields, an empty prompt and an
 * unreachable service each give a toast.
 */
package com.velribex.converter.genretContent

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.velribex.R
import com.velribex.aiPDF.PdfPreviewActivity
import com.velribex.aiWriter.AiClient
import com.velribex.downServiceUrl
import com.velribex.idleUntil
import com.velribex.host.AiService

import org.apache.pdfbox.Loader
import org.apache.pdfbox.text.PDFTextStripper
import org.apache.pdfbox.text.TextPosition
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

import java.io.File

@RunWith(RobolectricTestRunner::class)
class GenretPDFContentActivityTest {

    private val service = AiService()
    private val activity = Robolectric.buildActivity(GenretPDFContentActivity::class.java).setup().get()
    /**
     * mkdirs makes sure the directory exists, so listFiles returns a list rather than null.
     */
    private val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).apply { mkdirs() }

    @Before
    fun pointAtService() {
        AiClient.baseUrl = service.url
    }

    @After
    fun stopService() = service.close()

    private fun view(id: Int) = activity.findViewById<View>(id)
    private fun text(id: Int) = activity.findViewById<EditText>(id)
    /**
     * Trims and collapses each whitespace run to one space, so EditText text and PDF-extracted
     * text compare equal despite different line breaks.
     */
    private fun words(s: String) = s.trim().split(Regex("\\s+")).joinToString(" ")

    /** Asks the AI through the screen's prompt dialog; returns the dialog. */
    private fun askAi(prompt: String) = view(R.id.ai_pdf_content).performClick().let {
        // After the click, the latest dialog is the prompt dialog. It is returned even after
        // sending so callers can check whether it closed.
        ShadowDialog.getLatestDialog().also {
            it.findViewById<EditText>(R.id.etAiPrompt).setText(prompt)
            it.findViewById<View>(R.id.btnSendToAi).performClick()
        }
    }

    @Test
    fun aiFillsTheBodyAndDownloadHoldsTitleAndBodyOverPages() {
        text(R.id.etTitle).setText("Rivers of Europe")
        val prompt = askAi("Write a friendly blog of 1500 words about the rivers of Europe")
        // A non-empty prompt closes the dialog and shows the progress while the request runs.
        assertFalse(prompt.isShowing)
        assertEquals(View.VISIBLE, view(R.id.aiProgress).visibility)
        idleUntil("the screen") { text(R.id.etBody).text.isNotEmpty() }
        assertEquals(View.GONE, view(R.id.aiProgress).visibility)
        val body = text(R.id.etBody).text.toString()
        // The body must open with a heading followed by a blank line and contain at least the 1500
        // words asked for.
        assertTrue(body, body.startsWith("The rivers of Europe\n\n") && words(body).split(" ").size >= 1500)

        view(R.id.btnDownload).performClick()
        // The identity check passes once a new dialog, the download's completion dialog, replaces
        // the prompt as the latest one.
        idleUntil("the screen") { ShadowDialog.getLatestDialog() !== prompt }
        val pdf = downloads.listFiles()!!.single { it.name.startsWith("AI_PDF_") }
        val sizes = mutableListOf<Pair<String, Float>>()
        // Records each written string with the font size of its first glyph, so sizes[0] belongs
        // to the first text in the PDF.
        val stripper = object : PDFTextStripper() {
            override fun writeString(text: String, positions: MutableList<TextPosition>) {
                sizes += text to positions[0].fontSizeInPt
                super.writeString(text, positions)
            }
        }
        val pages = Loader.loadPDF(pdf).use { doc ->
            assertEquals(words("Rivers of Europe $body"), words(stripper.getText(doc)))
            doc.numberOfPages
        }
        // Over 1500 words must spread across at least three pages.
        assertTrue(pages >= 3)
        // The title is set larger than the body.
        assertEquals("Rivers of Europe", sizes[0].first)
        assertTrue(sizes[0].second > sizes[1].second)

        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnPreview).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(pdf.absolutePath, intent.getStringExtra("pdf_path"))
        // Opening the preview with the same intent must list one item per PDF page.
        val preview = Robolectric.buildActivity(PdfPreviewActivity::class.java, intent).setup().get()
        val list = preview.findViewById<RecyclerView>(R.id.pdfRecyclerView)
        assertEquals(pages, list.adapter!!.itemCount)
        assertTrue(list.getChildAt(0).findViewById<ImageView>(R.id.pageImage).drawable != null)
    }

    @Test
    fun previewAndShareHandOnTheWrittenPdf() {
        text(R.id.etTitle).setText("Shopping list")
        text(R.id.etBody).setText("Bread, apples and coffee.")
        view(R.id.btnPreview).performClick()
        // The preview starts only after the PDF has been written, so the test waits for the start
        // rather than reading it at once.
        idleUntil("the screen") { shadowOf(activity).peekNextStartedActivity() != null }
        val preview = shadowOf(activity).nextStartedActivity
        assertEquals(PdfPreviewActivity::class.java.name, preview.component?.className)
        assertTrue(File(preview.getStringExtra("pdf_path")!!).length() > 0)

        view(R.id.share_pdf).performClick()
        idleUntil("the screen") { shadowOf(activity).peekNextStartedActivity() != null }
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the SEND intent in EXTRA_INTENT. The string-keyed getParcelableExtra
        // is deprecated from API 33, hence the suppression.
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/pdf", send.type)
        @Suppress("DEPRECATION")
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", uri.scheme)
        assertEquals("com.velribex.provider", uri.authority)
        // Reading the bytes back through the resolver shows the provider serves the shared PDF,
        // with title and body in that order.
        val shared = activity.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
        assertEquals("Shopping list Bread, apples and coffee.", words(Loader.loadPDF(shared).use { PDFTextStripper().getText(it) }))
    }

    @Test
    fun emptyFieldsEmptyPromptAndServiceDownGiveToasts() {
        // Each of the three buttons must refuse while both fields are empty. No AI_PDF_ file may
        // be written and no activity may be started.
        for (id in listOf(R.id.btnDownload, R.id.btnPreview, R.id.share_pdf)) {
            view(id).performClick()
            assertEquals("Please enter a title or some content", ShadowToast.getTextOfLatestToast())
        }
        assertTrue(downloads.listFiles()!!.none { it.name.startsWith("AI_PDF_") })
        assertNull(shadowOf(activity).nextStartedActivity)

        // A prompt of only a space counts as empty: the dialog stays open and no progress is
        // shown.
        val prompt = askAi(" ")
        assertEquals("Please enter a prompt", ShadowToast.getTextOfLatestToast())
        assertTrue(prompt.isShowing)
        assertEquals(View.GONE, view(R.id.aiProgress).visibility)
        prompt.findViewById<View>(R.id.btnCancel).performClick()
        assertFalse(prompt.isShowing)

        // For the last request, AiClient points at downServiceUrl(). The failure toast must
        // appear, the progress must be hidden and the body must stay empty.
        AiClient.baseUrl = downServiceUrl()
        askAi("a poem about the sea")
        idleUntil("the screen") { ShadowToast.getTextOfLatestToast().startsWith("AI request failed") }
        assertEquals(View.GONE, view(R.id.aiProgress).visibility)
        assertEquals("", text(R.id.etBody).text.toString())
    }
}
