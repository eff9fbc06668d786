package com.velribex.aiWriter

import android.os.Looper

import org.robolectric.Shadows.shadowOf

import java.net.InetAddress
import java.net.ServerSocket

/** Idles the main looper until [condition] holds; work on other threads (OkHttp, Dispatchers.IO) gets up to 20 s. */
fun waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out waiting" }
        Thread.sleep(50)
    }
}

/** A base URL on loopback where nothing listens: the port was free a moment ago. */
fun downServiceUrl(): String =
    "http://127.0.0.1:${ServerSocket(0, 0, InetAddress.getLoopbackAddress()).use { it.localPort }}/"
