/*
 * Holds a conversion result: a result URL, an error flag and a message.
 */
package com.velribex.converter

data class ConversionResponse(val url: String?, val error: Boolean, val message: String?)
