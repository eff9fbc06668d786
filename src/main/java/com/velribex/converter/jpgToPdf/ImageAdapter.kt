/*
 * Binds each Uri in the owner's list to a thumbnail tile. The adapter reads that same list, not a
 * copy, so after the owner removes a Uri it has to notify the adapter before the grid matches
 * again.
 */
package com.velribex.converter.jpgToPdf

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.velribex.R

/**
 * One grid tile per picked image. The tile's remove control hands its image to onRemove; the
 * owner removes it from the list.
 */
class ImageAdapter(
    private val images: MutableList<Uri>,
    private val onRemove: (Uri) -> Unit
) : RecyclerView.Adapter<ImageAdapter.ImageViewHolder>() {

    class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.imageThumb)
        val remove: View = view.findViewById(R.id.btnRemove)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_image, parent, false)
        return ImageViewHolder(view)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val uri = images[position]
        holder.image.setImageURI(uri)
        // The listener captures the Uri rather than the position, so a tap still names the right
        // image after other items shift.
        holder.remove.setOnClickListener { onRemove(uri) }
    }

    override fun getItemCount() = images.size
}
