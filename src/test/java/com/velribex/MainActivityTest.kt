package com.velribex

import android.content.Intent

import androidx.fragment.app.FragmentContainerView

import com.velribex.aiWriter.AiWriterActivity
import com.velribex.converter.Converters
import com.velribex.converter.docToPdf.DocToPdfActivity
import com.velribex.converter.excelToPdf.ExcelToPdf
import com.velribex.converter.genretContent.GenretPDFContentActivity
import com.velribex.converter.imageConverters.ImageConverter
import com.velribex.converter.jpgToPdf.JpgToPdfActivity
import com.velribex.converter.pdfToDocx.PdfToDocx
import com.velribex.converter.webToPdf.WebToPdfActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun homeScreenOpensEveryTool() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(activity.findViewById<FragmentContainerView>(R.id.fragment_container).childCount > 0)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is Converters)

        val cards = listOf(
            R.id.webToPd_card to WebToPdfActivity::class.java,
            R.id.aiToPdf to GenretPDFContentActivity::class.java,
            R.id.docToPdf_card to DocToPdfActivity::class.java,
            R.id.pdfToDoc_card to PdfToDocx::class.java,
            R.id.excelToPdf_card to ExcelToPdf::class.java,
            R.id.jpgToPdf_card to JpgToPdfActivity::class.java,
            R.id.pngToPdf_card to JpgToPdfActivity::class.java,
            R.id.convertImages to ImageConverter::class.java,
            R.id.aiWriter to AiWriterActivity::class.java,
        )
        val started = cards.map { (id, expected) ->
            assertTrue(activity.findViewById<android.view.View>(id).performClick())
            val intent: Intent = shadowOf(activity).nextStartedActivity
            assertEquals(expected.name, intent.component?.className)
            intent
        }
        assertEquals("jpeg", started[5].getStringExtra("imageType"))
        assertEquals(activity.getString(R.string.jpg_pdf), started[5].getStringExtra("flow"))
        assertEquals("png", started[6].getStringExtra("imageType"))
        assertEquals(activity.getString(R.string.png_pdf), started[6].getStringExtra("flow"))

        // Every tool's screen inflates and starts.
        for (intent in started) {
            assertNotNull(Robolectric.buildActivity(Class.forName(intent.component!!.className)
                .asSubclass(android.app.Activity::class.java), intent).setup().get())
        }
    }
}
