/*
 * Retrofit endpoints that each upload one multipart file part and return the raw response body.
 */
package com.velribex.converter

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface ConverterInterface {
    @Multipart
    @POST("convert/docx-to-pdf")
    fun uploadDocx(
        @Part file: MultipartBody.Part
    ): Call<ResponseBody>

    /**
     * The leading slash resolves this path from the host root, ignoring any path in the base URL.
     */
    @Multipart
    @POST("/convert/pdf-to-docx")
    fun uploadPdf(
        @Part filePart: MultipartBody.Part
    ): Call<ResponseBody>
}
