// Stands in for the browser engine behind android.webkit.WebView: loadUrl of an http(s) or file URL
// fetches the page and lays out its words (tags dropped) as plain text at the view's width.
package com.velribex.host

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.StaticLayout
import android.text.TextPaint
import android.view.View
import android.webkit.WebView

import java.io.IOException
import java.net.URL

import kotlin.concurrent.thread

import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowWebView
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

@Implements(WebView::class)
class ShadowTextWebView : ShadowWebView() {
    @RealObject
    private lateinit var webView: WebView
    @Volatile
    private var pageText: CharSequence? = null

    @Implementation
    override fun loadUrl(url: String) {
        super.loadUrl(url)
        pageText = null
        if (!url.startsWith("http:") && !url.startsWith("https:") && !url.startsWith("file:")) return
        // Like the engine, the page loads off the main thread and the view is redrawn when it is in.
        thread {
            pageText = try {
                val html = URL(url).openStream().use { it.readBytes().toString(Charsets.UTF_8) }
                Html.fromHtml(html.replace(SCRIPTS, ""), Html.FROM_HTML_MODE_COMPACT)
            } catch (e: IOException) {
                "Webpage not available\n$url\n$e"
            }
            Handler(Looper.getMainLooper()).post {
                webView.requestLayout()
                webView.invalidate()
            }
        }
    }

    private fun layout(viewWidth: Int = webView.width): StaticLayout? {
        val text = pageText ?: return null
        val width = viewWidth - webView.paddingLeft - webView.paddingRight
        if (width <= 0) return null
        val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK
            textSize = 16 * webView.resources.displayMetrics.density
        }
        return StaticLayout.Builder.obtain(text, 0, text.length, paint, width).build()
    }

    @Implementation
    protected fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Fills the width it is given; a wrapping height is the height of the laid-out text.
        val width = View.getDefaultSize(0, widthMeasureSpec)
        val height = View.resolveSize(layout(width)?.height ?: 0, heightMeasureSpec)
        reflector(ViewMethods::class.java, webView).setMeasuredDimension(width, height)
    }

    // The engine places the view itself; here View's own setFrame does it.
    @Implementation
    protected fun setFrame(left: Int, top: Int, right: Int, bottom: Int): Boolean =
        reflector(ViewMethods::class.java, webView).setFrame(left, top, right, bottom)

    @ForType(View::class)
    interface ViewMethods {
        @Direct
        fun setFrame(left: Int, top: Int, right: Int, bottom: Int): Boolean

        fun setMeasuredDimension(measuredWidth: Int, measuredHeight: Int)
    }

    // As in the engine, the content height is in CSS pixels, and the scale (the screen's density at
    // the first zoom level) turns it into view pixels.
    @Implementation
    protected fun getContentHeight(): Int = ((layout()?.height ?: 0) / getScale()).toInt()

    @Implementation
    protected fun getScale(): Float = webView.resources.displayMetrics.density

    @Implementation
    protected fun onDraw(canvas: Canvas) {
        val layout = layout() ?: return
        canvas.save()
        canvas.translate(webView.paddingLeft.toFloat(), webView.paddingTop.toFloat())
        layout.draw(canvas)
        canvas.restore()
    }

    private companion object {
        val SCRIPTS = Regex("(?is)<(script|style)\\b.*?</\\1>")
    }
}
