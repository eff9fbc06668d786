package com.velribex

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.velribex.converter.excelToPdf.ExcelToPdf
import com.velribex.converter.jpgToPdf.JpgToPdfActivity

import org.apache.poi.xssf.usermodel.XSSFWorkbook
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import java.io.File

@RunWith(RobolectricTestRunner::class)
class PickedFilesTest {

    private fun pick(activity: Activity, pickButton: Int, result: Intent) {
        activity.findViewById<View>(pickButton).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun cellTexts(row: View) =
        (0 until (row as LinearLayout).childCount).map { (row.getChildAt(it) as TextView).text.toString() }

    @Test
    fun excelRowsAreListedCellsSideBySide() {
        val activity = Robolectric.buildActivity(ExcelToPdf::class.java).setup().get()
        val file = File(activity.cacheDir, "sheet.xlsx")
        XSSFWorkbook().use { book ->
            val sheet = book.createSheet()
            sheet.createRow(0).apply { createCell(0).setCellValue("Name"); createCell(1).setCellValue("Qty") }
            sheet.createRow(1).apply { createCell(0).setCellValue("Apples"); createCell(1).setCellValue(5.0) }
            file.outputStream().use { book.write(it) }
        }

        pick(activity, R.id.btnPickExcel, Intent().setData(Uri.fromFile(file)))

        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btnConvert).visibility)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        assertEquals(2, list.childCount)
        assertEquals(listOf("Name", "Qty"), cellTexts(list.getChildAt(0)))
        assertEquals(listOf("Apples", "5.0"), cellTexts(list.getChildAt(1)))
    }

    @Test
    fun pickedImagesShowAsTilesAndOneIsRemoved() {
        val intent = Intent(Intent.ACTION_MAIN).putExtra("imageType", "jpeg").putExtra("flow", "JPG to PDF")
        val activity = Robolectric.buildActivity(JpgToPdfActivity::class.java, intent).setup().get()
        val uris = listOf(Color.RED, Color.BLUE).mapIndexed { i, color ->
            val file = File(activity.cacheDir, "photo$i.jpg")
            val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            Uri.fromFile(file)
        }
        val clip = ClipData.newRawUri("images", uris[0]).apply { addItem(ClipData.Item(uris[1])) }

        pick(activity, R.id.selectImagesButton, Intent().apply { clipData = clip })

        val grid = activity.findViewById<RecyclerView>(R.id.imageRecyclerView)
        fun layout() {
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            grid.layout(0, 0, 1080, 1920)
        }
        layout()
        assertEquals(2, grid.childCount)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.convertToPdfButton).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.selectImagesButton).visibility)

        grid.getChildAt(0).findViewById<View>(R.id.btnRemove).performClick()
        layout()
        assertEquals(1, grid.childCount)

        grid.getChildAt(0).findViewById<View>(R.id.btnRemove).performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.selectImagesButton).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.convertToPdfButton).visibility)
    }
}
