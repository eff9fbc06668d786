// Stands in for the device's native PDF writer behind android.graphics.pdf.PdfDocument: each page
// draws into a bitmap, and writeTo hands the pages to Apache PDFBox.
package com.velribex.host

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.pdf.PdfDocument

import java.awt.image.BufferedImage
import java.io.OutputStream

import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.apache.pdfbox.pdmodel.font.PDType1Font
import org.apache.pdfbox.pdmodel.font.Standard14Fonts
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory
import org.apache.pdfbox.pdmodel.graphics.state.RenderingMode
import org.apache.pdfbox.util.Matrix
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@Implements(PdfDocument::class)
class ShadowPdfDocument {
    private val finished = mutableListOf<PageCanvas>()
    private var current: PdfDocument.Page? = null
    private var closed = false

    /**
     * The body is empty, unlike the real constructor, which creates a native document. All state
     * lives in this shadow.
     */
    @Implementation
    protected fun __constructor__() {
    }

    @Implementation
    protected fun startPage(pageInfo: PdfDocument.PageInfo): PdfDocument.Page {
        check(!closed) { "document is closed!" }
        check(current == null) { "Current page not finished!" }
        // Each page is drawn into a raster bitmap at one pixel per point. The real PdfDocument
        // records the drawing as vector content instead.
        val bitmap = Bitmap.createBitmap(pageInfo.pageWidth, pageInfo.pageHeight, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        val canvas = PageCanvas(bitmap)
        return ReflectionHelpers.callConstructor(PdfDocument.Page::class.java,
            ClassParameter.from(Canvas::class.java, canvas),
            ClassParameter.from(PdfDocument.PageInfo::class.java, pageInfo)).also { current = it }
    }

    @Implementation
    protected fun finishPage(page: PdfDocument.Page) {
        check(!closed) { "document is closed!" }
        check(page === current) { "invalid page" }
        finished += page.canvas as PageCanvas
        ReflectionHelpers.callInstanceMethod<Unit>(page, "finish")
        current = null
    }

    @Implementation
    protected fun writeTo(out: OutputStream) {
        check(!closed) { "document is closed!" }
        check(current == null) { "Current page not finished!" }
        PDDocument().use { doc ->
            val font = PDType1Font(Standard14Fonts.FontName.HELVETICA)
            for (canvas in finished) {
                val w = canvas.bitmap.width
                val h = canvas.bitmap.height
                val pixels = IntArray(w * h)
                canvas.bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
                val image = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)
                image.setRGB(0, 0, w, h, pixels, 0, w)
                val page = PDPage(PDRectangle(w.toFloat(), h.toFloat()))
                doc.addPage(page)
                PDPageContentStream(doc, page).use { cs ->
                    cs.drawImage(LosslessFactory.createFromImage(doc, image), 0f, 0f, w.toFloat(), h.toFloat())
                    // What drawText drew is also laid over the picture as invisible text, the way
                    // a scanned page carries its words, so the text can be found and copied.
                    for (t in canvas.texts) {
                        // Characters Helvetica cannot encode become '?', and each run is stretched
                        // horizontally to its measured width. So the hidden text only approximates
                        // the real text with its own fonts that the real writer would embed.
                        val text = t.text.map { c ->
                            if (runCatching { font.encode(c.toString()) }.isSuccess) c else '?'
                        }.joinToString("")
                        val natural = font.getStringWidth(text) / 1000 * t.size
                        cs.beginText()
                        cs.setRenderingMode(RenderingMode.NEITHER)
                        cs.setFont(font, t.size)
                        if (natural > 0 && t.width > 0) cs.setHorizontalScaling(100 * t.width / natural)
                        cs.setTextMatrix(Matrix.getTranslateInstance(t.x, h - t.y))
                        cs.showText(text)
                        cs.endText()
                    }
                }
            }
            doc.save(out)
        }
    }

    @Implementation
    protected fun close() {
        check(current == null) { "Current page not finished!" }
        finished.clear()
        closed = true
    }

    /** A page's canvas: draws into a white bitmap of the page's size and notes each text drawn. */
    class PageCanvas(val bitmap: Bitmap) : Canvas(bitmap) {
        class Text(val text: String, val x: Float, val y: Float, val size: Float, val width: Float)
        val texts = mutableListOf<Text>()
        private var depth = 0

        private fun note(text: CharSequence, start: Int, end: Int, x: Float, y: Float, paint: Paint, draw: () -> Unit) {
            // One draw call may lead to another (a spanned text draws its chars); only the outer one is noted.
            if (depth == 0 && text.subSequence(start, end).isNotBlank()) {
                val point = floatArrayOf(x, y)
                matrix.mapPoints(point)
                val scale = matrix.mapRadius(1f)
                val width = paint.measureText(text, start, end) * scale
                val left = when (paint.textAlign) {
                    Paint.Align.CENTER -> point[0] - width / 2
                    Paint.Align.RIGHT -> point[0] - width
                    else -> point[0]
                }
                texts += Text(text.subSequence(start, end).toString(), left, point[1], paint.textSize * scale, width)
            }
            depth++
            try {
                draw()
            } finally {
                depth--
            }
        }

        override fun drawText(text: String, x: Float, y: Float, paint: Paint) =
            note(text, 0, text.length, x, y, paint) { super.drawText(text, x, y, paint) }

        override fun drawText(text: String, start: Int, end: Int, x: Float, y: Float, paint: Paint) =
            note(text, start, end, x, y, paint) { super.drawText(text, start, end, x, y, paint) }

        override fun drawText(text: CharSequence, start: Int, end: Int, x: Float, y: Float, paint: Paint) =
            note(text, start, end, x, y, paint) { super.drawText(text, start, end, x, y, paint) }

        override fun drawText(text: CharArray, index: Int, count: Int, x: Float, y: Float, paint: Paint) =
            note(String(text), index, index + count, x, y, paint) { super.drawText(text, index, count, x, y, paint) }

        override fun drawTextRun(text: CharArray, index: Int, count: Int, contextIndex: Int, contextCount: Int,
                                 x: Float, y: Float, isRtl: Boolean, paint: Paint) =
            note(String(text), index, index + count, x, y, paint) {
                super.drawTextRun(text, index, count, contextIndex, contextCount, x, y, isRtl, paint)
            }

        override fun drawTextRun(text: CharSequence, start: Int, end: Int, contextStart: Int, contextEnd: Int,
                                 x: Float, y: Float, isRtl: Boolean, paint: Paint) =
            note(text, start, end, x, y, paint) {
                super.drawTextRun(text, start, end, contextStart, contextEnd, x, y, isRtl, paint)
            }
    }
}
