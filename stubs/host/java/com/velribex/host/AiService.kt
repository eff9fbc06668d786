// Stands in for the AI text service (a chat-completions server) that com.velribex.aiWriter.AiClient calls.
package com.velribex.host

import com.sun.net.httpserver.HttpServer

import org.json.JSONArray
import org.json.JSONObject

import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * Answers POST v1/chat/completions on 127.0.0.1 with a text written from the last user message:
 * its Kind, Tone, Length ("about N words", or short/medium/large) and Language lines and its Topic.
 * A free prompt without those lines is read for the same words, its topic being what follows
 * "about", else the whole prompt. Port 0 takes a free port.
 */
class AiService(port: Int = 0) : AutoCloseable {

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/v1/chat/completions") { exchange ->
            val (code, answer) = try {
                val request = JSONObject(exchange.requestBody.readBytes().decodeToString())
                val messages = request.getJSONArray("messages")
                val prompt = (0 until messages.length()).map { messages.getJSONObject(it) }
                    .last { it.getString("role") == "user" }.getString("content")
                val message = JSONObject().put("role", "assistant").put("content", write(prompt))
                // The reply holds only object, model and one choice. The id, created and usage
                // fields of a usual chat-completions response are left out. Request options such
                // as stream, temperature or max_tokens are ignored, so a streaming request still
                // gets one plain JSON body.
                200 to JSONObject().put("object", "chat.completion").put("model", request.getString("model"))
                    .put("choices", JSONArray().put(JSONObject().put("index", 0).put("message", message).put("finish_reason", "stop")))
            } catch (e: Exception) {
                400 to JSONObject().put("error", JSONObject().put("message", e.toString()))
            }
            val bytes = answer.toString().toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    override fun close() = server.stop(0)

    companion object {
        private val templates = mapOf(
            "professional" to listOf("Regarding {t}, {k} calls for a clear and careful plan.",
                "We recommend that {k} is reviewed before any decision on {t}.",
                "The facts about {k} are set out here for your consideration."),
            "casual" to listOf("So, {t}: {k} is honestly the fun part.",
                "No big deal, but {k} really makes {t} work.", "Quick note, {k} is worth a look."),
            "friendly" to listOf("I am so glad to share a few thoughts on {t}!",
                "{K} is something I think you will really enjoy.", "Let us keep {k} in mind together as we go."),
            "" to listOf("{T} is the subject here, and {k} is part of it.",
                "Consider {k}, which shapes {t} in its own way.", "One more point on {t} concerns {k}."))

        // The same prompt always yields the same text, built from fixed template sentences rather
        // than by a model.
        fun write(prompt: String): String {
            val fields = prompt.lines().mapNotNull { Regex("^\\s*(\\w+):\\s*(.+)$").find(it) }
                .associate { it.groupValues[1].lowercase() to it.groupValues[2].trim() }
            val topic = (fields["topic"] ?: Regex("about (.+)", RegexOption.IGNORE_CASE).find(prompt)?.groupValues?.get(1)
                ?: prompt).trim().trimEnd('.')
            val kind = (fields["kind"] ?: prompt).lowercase()
            val tone = (fields["tone"] ?: prompt).lowercase().let { t -> templates.keys.firstOrNull { it.isNotEmpty() && it in t } } ?: ""
            val size = (fields["length"] ?: prompt).lowercase()
            val target = Regex("(\\d+)\\s+words").find(size)?.groupValues?.get(1)?.toInt()?.coerceAtMost(5000)
                ?: when { "short" in size -> 60; "medium" in size -> 180; "large" in size || "long" in size -> 400; else -> 120 }
            val keys = topic.split(Regex("\\W+")).filter { it.length > 3 }.distinct().ifEmpty { listOf(topic) }

            val sentences = mutableListOf<String>()
            var words = 0
            while (words < target) {
                val i = sentences.size
                val key = keys[(i + i / 3) % keys.size]
                val s = templates.getValue(tone)[i % 3].replace("{t}", topic).replace("{T}", topic.replaceFirstChar { it.uppercase() })
                    .replace("{k}", key).replace("{K}", key.replaceFirstChar { it.uppercase() })
                sentences += s
                words += s.split(" ").size
            }
            val body = sentences.chunked(4).joinToString("\n\n") { it.joinToString(" ") }
            val title = topic.replaceFirstChar { it.uppercase() }
            val text = when {
                "email" in kind -> "Subject: $title\n\n" + mapOf("professional" to "Dear colleague", "casual" to "Hey",
                    "friendly" to "Hi there").getOrDefault(tone, "Hello") + ",\n\n$body\n\n" +
                    mapOf("professional" to "Kind regards", "casual" to "Cheers", "friendly" to "Warm wishes").getOrDefault(tone, "Best")
                "blog" in kind -> "$title\n\n$body"
                "social" in kind -> body.replace("\n\n", " ") + "\n\n" + keys.take(3).joinToString(" ") { "#$it" }
                else -> body
            }
            return fields["language"]?.let { "$text\n\n(Written in $it)" } ?: text
        }

        /** Alone: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.velribex.host.AiService -Dexec.args=8090 */
        @JvmStatic
        fun main(args: Array<String>) {
            val service = AiService(args.firstOrNull()?.toInt() ?: 8090)
            println("AI service stand-in: POST ${service.url}v1/chat/completions")
            Thread.currentThread().join()
        }
    }
}
