// Stands in for the device's media store (the "media" provider behind MediaStore.Images): keeps each
// inserted row and the bytes written to it in a file of its own.
package com.velribex.host

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore

import java.io.File

class MediaStoreProvider : ContentProvider() {
    private val rows = mutableMapOf<Long, ContentValues>()

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val id = rows.size + 1L
        rows[id] = ContentValues(values)
        return ContentUris.withAppendedId(uri, id)
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        val row = rows[ContentUris.parseId(uri)] ?: return 0
        row.putAll(values)
        return 1
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val row = rows[ContentUris.parseId(uri)] ?: throw java.io.FileNotFoundException(uri.toString())
        val file = File(context!!.filesDir, "media/${ContentUris.parseId(uri)}-${row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)}")
        file.parentFile!!.mkdirs()
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode))
    }

    override fun getType(uri: Uri): String? = rows[ContentUris.parseId(uri)]?.getAsString(MediaStore.MediaColumns.MIME_TYPE)

    /**
     * Rows live only in this in-memory map, and update and delete ignore the selection. Query
     * returns null, while the real media provider keeps rows in a database and answers queries
     * with a cursor.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?,
                       sortOrder: String?): Cursor? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) =
        if (rows.remove(ContentUris.parseId(uri)) != null) 1 else 0
}
