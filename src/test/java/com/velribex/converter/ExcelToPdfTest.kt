package com.velribex.converter

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView

import com.velribex.R
import com.velribex.converter.excelToPdf.ExcelToPdf
import com.velribex.downloads
import com.velribex.idleUntil
import com.velribex.inputFile
import com.velribex.pick
import com.velribex.previewFromDialog
import com.velribex.readPdf
import com.velribex.savedFile
import com.velribex.showingDialog

import java.io.File

import org.apache.poi.hssf.usermodel.HSSFWorkbook
import org.apache.poi.ss.usermodel.Workbook
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExcelToPdfTest {
    private val activity = Robolectric.buildActivity(ExcelToPdf::class.java).setup().get()
    private val preview = activity.findViewById<RecyclerView>(R.id.recyclerView)

    /**
     * Picks a sheet whose rows are given by index; a row left out is missing from the sheet. A text
     * starting with "=" is a formula, saved with its result as a spreadsheet program saves it.
     */
    private fun pickSheet(rows: Map<Int, List<Any>>, name: String = "input.xlsx", workbook: () -> Workbook = ::XSSFWorkbook) {
        val uri = inputFile(name) { out ->
            workbook().use { book ->
                val sheet = book.createSheet("Stock")
                for ((r, cells) in rows) sheet.createRow(r).apply {
                    cells.forEachIndexed { c, v ->
                        if (v is Number) createCell(c).setCellValue(v.toDouble())
                        else if (v.toString().startsWith("=")) createCell(c).cellFormula = v.toString().drop(1)
                        else createCell(c).setCellValue(v.toString())
                    }
                }
                book.creationHelper.createFormulaEvaluator().evaluateAll()
                book.write(out)
            }
        }
        activity.findViewById<View>(R.id.btnPickExcel).performClick()
        pick(activity, uri)
        idleUntil("the rows") { preview.childCount > 0 }
    }

    private fun convert(): File {
        downloads()
        activity.findViewById<View>(R.id.btnConvert).performClick()
        idleUntil("the dialog") { showingDialog() != null }
        return savedFile("ExcelToPDF_")
    }

    private fun shownRow(i: Int) =
        (preview.findViewHolderForAdapterPosition(i)!!.itemView as LinearLayout).let { row ->
            (0 until row.childCount).map { (row.getChildAt(it) as TextView).text.toString() }
        }

    @Test
    fun convertsPickedSheetToPdf() {
        pickSheet(mapOf(0 to listOf("Item", "Shelf", "Count"), 1 to listOf("Lantern", "B4", 12), 2 to listOf("Rope", "C1", 3)))
        assertEquals(View.VISIBLE, preview.visibility)
        assertEquals(listOf("Lantern", "B4", "12.0"), shownRow(1))

        val pdf = convert()
        val page = readPdf(pdf).single()
        assertEquals(595f to 842f, page.width to page.height)
        for (cell in listOf("Item", "Shelf", "Count", "Lantern", "B4", "12.0", "Rope", "C1", "3.0"))
            assertTrue(page.text, page.words.any { it.first == cell })
        assertEquals(page.y("Item") + 20, page.y("Lantern"))
        assertEquals(listOf(595 to 842), previewFromDialog(activity, pdf).map { it.width to it.height })
    }

    @Test
    fun columnGroupsOfFiveWrappedCellsAndMissingRows() {
        val long = "a long note that wraps over several lines of its narrow column"
        pickSheet(mapOf(
            0 to (1..7).map { "Head$it" },
            1 to listOf("first", long) + (3..7).map { "one$it" },
            3 to (1..7).map { "three$it" },
        ))
        // The preview shows the missing row as an empty row.
        assertEquals(4, preview.adapter!!.itemCount)
        assertEquals(emptyList<String>(), shownRow(2))

        val pages = readPdf(convert())
        assertEquals(2, pages.size)
        val (left, right) = pages
        assertTrue((1..5).all { n -> left.words.any { it.first == "Head$n" } && right.words.none { it.first == "Head$n" } })
        assertTrue((6..7).all { n -> right.words.any { it.first == "Head$n" } && left.words.none { it.first == "Head$n" } })
        // The long note wraps: its lines go down the page, 20 points apart, and the row takes their height.
        val noteLines = left.words.filter { it.first in long }.map { it.second }.distinct()
        assertTrue(noteLines.toString(), noteLines.size >= 3)
        assertEquals(noteLines.indices.map { left.y("first") + 20f * it }, noteLines)
        // The missing row takes no space in the PDF.
        assertEquals(left.y("first") + 20f * noteLines.size, left.y("three1"))
        assertEquals(right.y("one6") + 20f, right.y("three6"))
    }

    @Test
    fun oldXlsSheetShowsAndPrintsFormulaResults() {
        pickSheet(mapOf(0 to listOf("Item", "Count", "Total", "Label"), 1 to listOf("Lantern", 12, "=B2*2", "=\"Lot \"&A2")),
            "input.xls", ::HSSFWorkbook)
        assertEquals(listOf("Lantern", "12.0", "24.0", "Lot Lantern"), shownRow(1))

        val page = readPdf(convert()).single()
        for (cell in listOf("Lantern", "12.0", "24.0", "Lot Lantern"))
            assertTrue(page.text, page.words.any { it.first == cell })
    }

    @Test
    fun contentIsPaddedClearOfTheSystemBars() {
        val bars = WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 24, 0, 48)).build()
        ViewCompat.dispatchApplyWindowInsets(activity.window.decorView, bars)
        val content = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        assertEquals(R.id.main, content.id)
        assertEquals(24 to 48, content.paddingTop to content.paddingBottom)
    }
}
