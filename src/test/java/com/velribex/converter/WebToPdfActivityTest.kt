/*
 * Tests the web-to-PDF screen. A page is loaded through the URL field, and the download icon
 * renders it into a PDF saved under a WebPDF_ prefix. The activity and its WebView are fields, and
 * helpers serve a page once from a local HttpServer. The tests cover page size and text in the
 * saved PDF, turning plain words into a search URL, saving before any page has loaded, and a
 * screen at 1.5 scale that must still save the whole page.
 */
package com.velribex.converter

import android.graphics.Color
import android.view.View
import android.webkit.WebView
import android.widget.EditText

import com.sun.net.httpserver.HttpServer
import com.velribex.R
import com.velribex.converter.webToPdf.WebToPdfActivity
import com.velribex.downloads
import com.velribex.idleUntil
import com.velribex.previewFromDialog
import com.velribex.readPdf
import com.velribex.savedFile
import com.velribex.showingDialog

import java.net.InetSocketAddress
import java.net.ProxySelector
import java.net.ServerSocket

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WebToPdfActivityTest {
    /**
     * JUnit makes a new test class instance for each test method, so each test gets its own
     * activity.
     */
    private val activity = Robolectric.buildActivity(WebToPdfActivity::class.java).setup().get()
    private val webView = activity.findViewById<WebView>(R.id.webView)

    private fun load(input: String) {
        activity.findViewById<EditText>(R.id.urlInput).setText(input)
        activity.findViewById<View>(R.id.loadBtn).performClick()
        // Waits for both a content height and a laid-out width, since the saved page size is
        // checked against these two values.
        idleUntil("the page") { webView.contentHeight > 0 && webView.width > 0 }
    }

    /**
     * Serves the given HTML at /almanac with status 200 and its exact byte length.
     */
    private fun loadPage(page: String) {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/almanac") { exchange ->
            val body = page.toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            load("http://127.0.0.1:${server.address.port}/almanac")
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun savesTheLoadedPageAsPdf() {
        loadPage("<html><head><style>p { color: teal }</style></head><body><h1>Harbour almanac</h1>" +
            "<p>Tide tables for the <b>northern</b> quay &amp; the lighthouse.</p></body></html>")
        assertEquals(View.VISIBLE, webView.visibility)
        downloads()
        activity.findViewById<View>(R.id.right_icon).performClick()
        idleUntil("the dialog") { showingDialog() != null }

        val pdf = savedFile("WebPDF_")
        val saved = readPdf(pdf).single()
        // The saved page is as wide as the WebView and as tall as its content height.
        assertEquals(webView.width.toFloat(), saved.width)
        assertEquals(webView.contentHeight.toFloat(), saved.height)
        val words = saved.text.replace(Regex("\\s+"), " ")
        assertTrue(words, words.contains("Harbour almanac Tide tables for the northern quay & the lighthouse."))
        // "teal" appears only inside the style element, so it must not reach the extracted text.
        assertFalse(words.contains("teal"))
        val shown = previewFromDialog(activity, pdf).single()
        assertEquals(webView.width to webView.contentHeight, shown.width to shown.height)
        // The words are painted on the page, not only carried as text.
        assertTrue((0 until shown.height).any { y -> Color.red(shown.getPixel(shown.width / 4, y)) < 128 })
    }

    @Test
    fun wordsWithoutSchemeGoToSearch() {
        // The search page is not fetched: every connection goes to a closed port on this machine.
        val closedPort = ServerSocket(0).use { it.localPort }
        // The default ProxySelector is JVM-wide, so it is saved here and restored in finally to
        // keep later tests unaffected.
        val proxies = ProxySelector.getDefault()
        // The port came from a socket that was closed right away, so connections are refused. Only
        // the URL the WebView was asked to load is checked.
        ProxySelector.setDefault(ProxySelector.of(InetSocketAddress("127.0.0.1", closedPort)))
        try {
            load("harbour almanac & tides")
        } finally {
            ProxySelector.setDefault(proxies)
        }
        // From "harbour almanac & tides", each space becomes %20 and the ampersand becomes %26 in
        // the q parameter.
        assertEquals("https://www.google.com/search?q=harbour%20almanac%20%26%20tides",
            shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun downloadBeforeAPageLoadsShowsAnError() {
        downloads()
        activity.findViewById<View>(R.id.right_icon).performClick()
        // With no page loaded, saving must fail with an error toast. The Downloads folder prepared
        // just before must stay empty.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Error saving PDF: "))
        assertEquals(0, downloads().list()!!.size)
    }

    /**
     * The hdpi qualifier gives a density of 1.5, which the WebView reports as its scale.
     */
    @Test
    @Config(qualifiers = "hdpi")
    fun aScreenAtFractionalScaleSavesTheWholePage() {
        loadPage("<html><body>" + (1..30).joinToString("") { "<p>Berth $it is free.</p>" } + "<p>Last berth.</p></body></html>")
        assertEquals(1.5f, webView.scale)
        downloads()
        activity.findViewById<View>(R.id.right_icon).performClick()
        idleUntil("the dialog") { showingDialog() != null }
        val saved = readPdf(savedFile("WebPDF_")).single()
        // The expected height is the content height times 1.5, truncated. For example, a content
        // height of 1001 gives 1501.5, which becomes 1501.
        assertEquals((webView.contentHeight * 1.5f).toInt().toFloat(), saved.height)
        // The last paragraph's y position must fall inside the page, showing the bottom was not
        // cut off at the unscaled height.
        assertTrue(saved.text, saved.words.any { it.first == "Last berth." && it.second < saved.height })
    }
}
