/*
 * Drives the image converter screen end to end under Robolectric. It checks the two guard toasts,
 * picks a generated orange PNG, and then, for each of three target tiles, converts, downloads and
 * opens the saved file through a registered viewer. The loop reuses the one picked image, so every
 * pass relies on the screen keeping its selection after a save. Each decoded result must keep the
 * 120 x 80 size and, within a tolerance, the source colour.
 */
package com.velribex.converter

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.provider.MediaStore
import android.view.View
import android.widget.TextView

import com.velribex.R
import com.velribex.converter.imageConverters.ImageConverter
import com.velribex.host.MediaStoreProvider
import com.velribex.idleUntil
import com.velribex.inputFile
import com.velribex.pick
import com.velribex.showingDialog

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ImageConverterTest {
    @Test
    fun convertsPickedImageToEachFormat() {
        // Registers MediaStoreProvider under the MediaStore authority before the activity is
        // built. Saving to the gallery then goes through a provider the test controls, and the
        // saved image can be read back through the content resolver.
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        val activity = Robolectric.buildActivity(ImageConverter::class.java).setup().get()
        // A gallery app to open the saved image with.
        val gallery = ComponentName("org.example.gallery", "org.example.gallery.ViewActivity")
        // Both the activity entry and an ACTION_VIEW filter for content image types are
        // registered, so the preview intent resolves to an app that the shadow records as started.
        shadowOf(activity.packageManager).addActivityIfNotPresent(gallery)
        shadowOf(activity.packageManager).addIntentFilterForActivity(gallery,
            IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme("content")
                addDataType("image/*")
            })
        val convert = activity.findViewById<View>(R.id.convertButton)
        val download = activity.findViewById<View>(R.id.downloadButton)

        // The two clicks check the guards in order: first with no image picked, then with an image
        // but no format tile chosen. Each toast text is matched exactly.
        convert.performClick()
        assertEquals("Please select an image", ShadowToast.getTextOfLatestToast())
        activity.findViewById<View>(R.id.imageView).performClick()
        // A 120 x 80 bitmap filled with rgb(230, 120, 20) is written as PNG at quality 100. Any
        // colour drift in the output therefore comes from the target format's encoding.
        pick(activity, inputFile("photo.png") { out ->
            Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(230, 120, 20)) }
                .compress(Bitmap.CompressFormat.PNG, 100, out)
        })
        convert.performClick()
        assertEquals("Please select an format", ShadowToast.getTextOfLatestToast())

        // Each triple pairs a format tile with the name expected in the toast and the MIME type
        // the decoder must report for the saved file.
        for ((tile, format, mime) in listOf(Triple(R.id.imgToJPG, "JPG", "image/jpeg"),
            Triple(R.id.imgToPNG, "PNG", "image/png"), Triple(R.id.imgToWebp, "WEBP", "image/webp"))) {
            activity.findViewById<View>(tile).performClick()
            convert.performClick()
            // This exact toast, carrying the format name, is the signal that this pass's
            // conversion has finished.
            idleUntil("the conversion") { ShadowToast.getTextOfLatestToast() == "Converted to $format (preview unchanged)" }
            assertEquals(View.VISIBLE, download.visibility)
            download.performClick()
            idleUntil("the dialog") { showingDialog() != null }
            assertEquals("Saved to gallery", ShadowToast.getTextOfLatestToast())
            val dialog = showingDialog()!!
            assertEquals("Your image was saved successfully.", dialog.findViewById<TextView>(R.id.toolbarMessage).text.toString())
            dialog.findViewById<View>(R.id.btnPreview).performClick()

            // The started intent comes from the dialog's preview button. Its data URI is opened
            // through the resolver that the registered MediaStoreProvider answers.
            val opened = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, opened.action)
            val options = BitmapFactory.Options()
            // Decoding with Options fills outMimeType from the bytes themselves, so the check
            // proves the real encoding and not just a file name.
            val image = activity.contentResolver.openInputStream(opened.data!!)!!.use { BitmapFactory.decodeStream(it, null, options) }
            assertEquals(mime, options.outMimeType)
            assertEquals(120 to 80, image!!.width to image.height)
            // Only the centre pixel (60, 40) is tested. A per-channel difference under 12 absorbs
            // the shift from lossy JPEG or WebP; for example, red 230 passes for any value from
            // 219 to 241.
            val centre = image.getPixel(60, 40)
            val channels = listOf(Color.red(centre), Color.green(centre), Color.blue(centre))
            assertTrue(channels.toString(), listOf(230, 120, 20).zip(channels).all { (a, b) -> Math.abs(a - b) < 12 })
        }
    }
}
