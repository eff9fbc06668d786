package com.velribex.converter

import retrofit2.Retrofit

/**
 * Builds the ConverterInterface for the conversion server. The server's address is a setting:
 * the system property "velribex.converter.url", this machine's port 8080 when it is not set.
 */
object RetrofitClient {

    var baseUrl: String = System.getProperty("velribex.converter.url", "http://127.0.0.1:8080/")

    private var instance: ConverterInterface? = null
    private var instanceUrl: String? = null

    @Synchronized
    fun getInstance(): ConverterInterface {
        if (instance == null || instanceUrl != baseUrl) {
            instance = Retrofit.Builder()
                .baseUrl(baseUrl)
                .build()
                .create(ConverterInterface::class.java)
            instanceUrl = baseUrl
        }
        return instance!!
    }
}
