package com.velribex.converter

import android.os.Handler
import android.os.Looper

import retrofit2.Retrofit

/**
 * Builds the ConverterInterface for the conversion server. The server's address is a setting:
 * the system property "velribex.converter.url", this machine's port 8080 when it is not set.
 * Callbacks are posted to the main looper, as Retrofit does by itself only where java.vm.name is
 * "Dalvik"; on other hosts (Robolectric's JVM) it would run them on OkHttp's threads.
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
                .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
                .build()
                .create(ConverterInterface::class.java)
            instanceUrl = baseUrl
        }
        return instance!!
    }
}
