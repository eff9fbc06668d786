package com.velribex.aiWriter

import android.os.Handler
import android.os.Looper

import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

import org.json.JSONArray
import org.json.JSONObject

import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * The AI text service's client, used by the AI Writer and AI to PDF screens. It POSTs a
 * chat-completions request (model, messages) and hands back choices[0].message.content. The
 * service's address is a setting: the system property "velribex.ai.url", this machine's port 8090
 * when it is not set. Both callbacks run on the main thread.
 */
object AiClient {

    var baseUrl: String = System.getProperty("velribex.ai.url", "http://127.0.0.1:8090/")
    var model: String = System.getProperty("velribex.ai.model", "gpt-4o-mini")

    private val http = OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS).build()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun generate(prompt: String, onSuccess: (String) -> Unit, onError: (String) -> Unit) {
        val messages = JSONArray()
            .put(JSONObject().put("role", "system").put("content", "You are a writing assistant. Answer with the text asked for only."))
            .put(JSONObject().put("role", "user").put("content", prompt))
        val body = JSONObject().put("model", model).put("messages", messages).toString()
            .toRequestBody("application/json".toMediaType())
        val request = Request.Builder()
            .url(baseUrl.toHttpUrl().resolve("v1/chat/completions")!!)
            .post(body)
            .build()

        // enqueue runs the call on OkHttp's own threads; the answer is posted back to the main looper.
        http.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post { onError(e.message ?: "AI service unreachable") }
            }

            override fun onResponse(call: Call, response: Response) {
                val result = response.use {
                    runCatching {
                        if (!it.isSuccessful) throw IOException("AI service answered ${it.code}")
                        JSONObject(it.body!!.string()).getJSONArray("choices").getJSONObject(0)
                            .getJSONObject("message").getString("content")
                    }
                }
                mainHandler.post { result.fold(onSuccess) { e -> onError(e.message ?: "Bad answer from the AI service") } }
            }
        })
    }
}
