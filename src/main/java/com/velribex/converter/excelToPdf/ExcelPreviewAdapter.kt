/*
 * Backs a RecyclerView preview of sheet data held as rows of cell strings. Every row holder is a
 * horizontal LinearLayout that is emptied and refilled with one TextView per cell on each bind, so
 * a holder can be reused for rows with any number of cells.
 */
package com.velribex.converter.excelToPdf

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

/**
 * Lists the sheet's rows, one row a line, its cells side by side in columns of one width.
 */
class ExcelPreviewAdapter(private val rows: List<List<String>>) :
    RecyclerView.Adapter<ExcelPreviewAdapter.RowViewHolder>() {

    class RowViewHolder(val row: LinearLayout) : RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowViewHolder {
        val row = LinearLayout(parent.context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        return RowViewHolder(row)
    }

    override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
        val density = holder.row.resources.displayMetrics.density
        holder.row.removeAllViews()
        for (cell in rows[position]) {
            holder.row.addView(TextView(holder.row.context).apply {
                text = cell
                // 110 dp times the screen density gives pixels: at density 2.0 each cell is 220 px
                // wide, with 8 px of padding per side inside that width.
                width = (CELL_WIDTH_DP * density).toInt()
                setPadding((4 * density).toInt(), (4 * density).toInt(), (4 * density).toInt(), (4 * density).toInt())
            })
        }
    }

    override fun getItemCount() = rows.size

    private companion object {
        const val CELL_WIDTH_DP = 110
    }
}
