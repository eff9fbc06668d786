// Stands in for the device's native PDF renderer behind android.graphics.pdf.PdfRenderer and its
// Page: Apache PDFBox opens the file and draws the pages.
package com.velribex.host

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor

import java.io.FileInputStream

import org.apache.pdfbox.Loader
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.rendering.ImageType
import org.apache.pdfbox.rendering.PDFRenderer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@Implements(PdfRenderer::class)
class ShadowPdfRenderer {
    @RealObject
    private lateinit var realRenderer: PdfRenderer
    private lateinit var input: ParcelFileDescriptor
    internal lateinit var document: PDDocument
    internal var openPage: PdfRenderer.Page? = null
    private var closed = false

    @Implementation
    protected fun __constructor__(input: ParcelFileDescriptor) {
        // The file is read from the descriptor's current position. A password-protected PDF fails
        // with PDFBox's IOException. The real constructor seeks to the start first and throws
        // SecurityException for such a file.
        this.input = input
        // The descriptor stays open: the renderer owns it until close.
        document = Loader.loadPDF(FileInputStream(input.fileDescriptor).readBytes())
    }

    @Implementation
    protected fun getPageCount(): Int {
        check(!closed) { "Already closed" }
        return document.numberOfPages
    }

    @Implementation
    protected fun openPage(index: Int): PdfRenderer.Page {
        check(!closed) { "Already closed" }
        check(openPage == null) { "Current page not closed" }
        require(index in 0 until document.numberOfPages) { "Invalid page index" }
        return ReflectionHelpers.callConstructor(PdfRenderer.Page::class.java,
            ClassParameter.from(PdfRenderer::class.java, realRenderer),
            ClassParameter.from(Int::class.javaPrimitiveType, index)).also { openPage = it }
    }

    @Implementation
    protected fun close() {
        check(!closed) { "Already closed" }
        check(openPage == null) { "Current page not closed" }
        document.close()
        input.close()
        closed = true
    }

    @Implements(PdfRenderer.Page::class)
    class ShadowPage {
        private lateinit var renderer: ShadowPdfRenderer
        private var index = 0
        private var width = 0
        private var height = 0
        private var closed = false

        @Implementation
        protected fun __constructor__(renderer: PdfRenderer, index: Int) {
            this.renderer = Shadow.extract(renderer)
            this.index = index
            val page = this.renderer.document.getPage(index)
            val box = page.cropBox
            val turned = page.rotation % 180 != 0
            width = (if (turned) box.height else box.width).toInt()
            height = (if (turned) box.width else box.height).toInt()
        }

        @Implementation
        protected fun getIndex() = index

        @Implementation
        protected fun getWidth() = width

        @Implementation
        protected fun getHeight() = height

        /**
         * renderMode is ignored and the destination's config is not checked. The real render
         * accepts only RENDER_MODE_FOR_DISPLAY or RENDER_MODE_FOR_PRINT and an ARGB_8888 bitmap,
         * and throws IllegalArgumentException otherwise.
         */
        @Implementation
        protected fun render(destination: Bitmap, destClip: Rect?, transform: Matrix?, renderMode: Int) {
            check(!closed) { "Already closed" }
            val canvas = Canvas(destination)
            destClip?.let { canvas.clipRect(it) }
            // Without a transform the page is scaled to fill the clip, or the whole bitmap.
            val target = destClip ?: Rect(0, 0, destination.width, destination.height)
            val scale = if (transform != null) 1f
                else maxOf(target.width().toFloat() / width, target.height().toFloat() / height)
            val image = PDFRenderer(renderer.document).renderImage(index, scale, ImageType.ARGB)
            val pixels = image.getRGB(0, 0, image.width, image.height, null, 0, image.width)
            val bitmap = Bitmap.createBitmap(pixels, image.width, image.height, Bitmap.Config.ARGB_8888)
            if (transform != null) {
                canvas.concat(transform)
                canvas.drawBitmap(bitmap, 0f, 0f, null)
            } else {
                canvas.drawBitmap(bitmap, null, target, null)
            }
        }

        @Implementation
        protected fun close() {
            check(!closed) { "Already closed" }
            closed = true
            renderer.openPage = null
        }
    }
}
