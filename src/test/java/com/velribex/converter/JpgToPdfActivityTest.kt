/*
 * Tests the image-to-PDF screen. Generated image files are picked into a grid and converted into a
 * PDF saved under an ImagesPDF_ name. Shared helpers build the screen from an image type and a
 * flow label, press convert, and return the saved file. The three tests cover page count and size
 * after a tile is removed, fit-and-centre placement on A4 pages, and a save that completes after
 * the screen has been destroyed.
 */
package com.velribex.converter

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.velribex.R
import com.velribex.converter.jpgToPdf.JpgToPdfActivity
import com.velribex.downloads
import com.velribex.idleUntil
import com.velribex.inputFile
import com.velribex.pick
import com.velribex.previewFromDialog
import com.velribex.readPdf
import com.velribex.savedFile
import com.velribex.showingDialog

import java.io.File

import org.apache.pdfbox.Loader
import org.apache.pdfbox.rendering.PDFRenderer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class JpgToPdfActivityTest {
    /**
     * Writes a solid-colour bitmap at quality 100 in the given format and returns the Uri that is
     * handed to the picker result.
     */
    private fun image(name: String, width: Int, height: Int, color: Int, format: Bitmap.CompressFormat): Uri =
        inputFile(name) { out ->
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(format, 100, out)
        }

    /**
     * The flow extra carries the resolved string text, not the resource id. The controller is
     * returned so one test can drive the lifecycle itself.
     */
    private fun screen(type: String, flow: Int) = Robolectric.buildActivity(JpgToPdfActivity::class.java,
        Intent().putExtra("imageType", type).putExtra("flow", org.robolectric.RuntimeEnvironment.getApplication().getString(flow)))
        .setup()

    private fun open(type: String, flow: Int) = screen(type, flow).get()

    /**
     * Calls downloads() before clicking so the Downloads folder is set up first. The result is
     * looked up by its ImagesPDF_ prefix only after the completion dialog shows.
     */
    private fun convert(activity: JpgToPdfActivity): File {
        downloads()
        activity.findViewById<View>(R.id.convertToPdfButton).performClick()
        idleUntil("the dialog") { showingDialog() != null }
        return savedFile("ImagesPDF_")
    }

    /**
     * Uses a per-channel tolerance under 40 to absorb JPEG artefacts and rendering. Pure red (255,
     * 0, 0) matches any pixel with red above 215 and with green and blue under 40.
     */
    private fun Bitmap.isNear(x: Int, y: Int, color: Int) = getPixel(x, y).let {
        Math.abs(Color.red(it) - Color.red(color)) < 40 && Math.abs(Color.green(it) - Color.green(color)) < 40 &&
            Math.abs(Color.blue(it) - Color.blue(color)) < 40
    }

    @Test
    fun convertsPickedJpegsToPdf() {
        val activity = open("jpeg", R.string.jpg_pdf)
        activity.findViewById<View>(R.id.selectImagesButton).performClick()
        // The picker must ask for image/jpeg, which follows from the "jpeg" imageType extra.
        assertEquals("image/jpeg", shadowOf(activity).peekNextStartedActivityForResult().intent.type)
        val jpeg = Bitmap.CompressFormat.JPEG
        pick(activity, image("red.jpg", 300, 200, Color.RED, jpeg), image("green.jpg", 200, 300, Color.GREEN, jpeg),
            image("blue.jpg", 250, 250, Color.BLUE, jpeg))
        val grid = activity.findViewById<RecyclerView>(R.id.imageRecyclerView)
        idleUntil("the grid") { grid.childCount == 3 }
        // The green image is taken out again from its tile.
        grid.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.btnRemove).performClick()
        idleUntil("the grid") { grid.childCount == 2 }

        val pdf = convert(activity)
        // 595 x 842 points is A4 at 72 points per inch. Each image gets its own A4 page whatever
        // its own shape.
        assertEquals(List(2) { 595f to 842f }, readPdf(pdf).map { it.width to it.height })
        val shown = previewFromDialog(activity, pdf)
        assertEquals(List(2) { 595 to 842 }, shown.map { it.width to it.height })
        // (297, 421) is the page centre, which any image scaled to fit and centred will cover.
        assertTrue(shown[0].isNear(297, 421, Color.RED))
        assertTrue(shown[1].isNear(297, 421, Color.BLUE))
    }

    @Test
    fun eachImageGetsAPageScaledToFitAndCentred() {
        val activity = open("png", R.string.png_pdf)
        activity.findViewById<View>(R.id.selectImagesButton).performClick()
        val png = Bitmap.CompressFormat.PNG
        pick(activity, image("wide.png", 400, 100, Color.RED, png), image("tall.png", 100, 400, Color.BLUE, png))
        // PDFRenderer.renderImage renders at 72 dpi by default, one pixel per point, so each page
        // becomes a 595 x 842 image.
        val pages = Loader.loadPDF(convert(activity)).use { doc -> (0..1).map { PDFRenderer(doc).renderImage(it) } }
        assertEquals(List(2) { 595 to 842 }, pages.map { it.width to it.height })
        // getRGB copies each page into a flat row-major ARGB array. The probes below sit about
        // three pixels outside and inside each expected edge, so a placement off by a few points
        // fails.
        val (wide, tall) = pages.map { it.getRGB(0, 0, it.width, it.height, null, 0, it.width) }
        // Indexes rows by the page width of 595 and masks off alpha, so white compares as
        // 0xffffff.
        fun IntArray.at(x: Int, y: Int) = this[y * 595 + x] and 0xffffff
        // 400 x 100 grows to the page's width, 595 x 148, centred from y = 347 to 495.
        assertEquals(listOf(0xffffff, 0xff0000, 0xff0000, 0xff0000, 0xffffff),
            listOf(wide.at(297, 344), wide.at(297, 350), wide.at(2, 421), wide.at(592, 492), wide.at(297, 498)))
        // 100 x 400 grows to the page's height, 210 x 842, centred from x = 192 to 402.
        assertEquals(listOf(0xffffff, 0x0000ff, 0x0000ff, 0x0000ff, 0xffffff),
            listOf(tall.at(189, 421), tall.at(195, 421), tall.at(297, 2), tall.at(399, 839), tall.at(405, 421)))
    }

    @Test
    fun leavingWhileConvertingStillSavesAndShowsNoDialogOnTheClosedScreen() {
        // The controller is kept so the screen can be destroyed right after convert is pressed.
        val screen = screen("jpeg", R.string.jpg_pdf)
        val activity = screen.get()
        activity.findViewById<View>(R.id.selectImagesButton).performClick()
        pick(activity, image("red.jpg", 300, 200, Color.RED, Bitmap.CompressFormat.JPEG))
        downloads()
        activity.findViewById<View>(R.id.convertToPdfButton).performClick()
        // The screen is torn down while the conversion is still running. The test expects the file
        // to be saved anyway.
        screen.pause().stop().destroy()
        idleUntil("the save") { ShadowToast.getTextOfLatestToast()?.startsWith("PDF saved") == true }
        // Idling the main looper after the toast runs any queued work, so a dialog posted to the
        // closed screen would show up in the check that follows.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(showingDialog())
        // A single picked image must give exactly one page.
        assertEquals(1, readPdf(savedFile("ImagesPDF_")).size)
    }
}
