// Stand-in for Bilibili's video API, which can't be reached here. It serves the two calls that the
// player makes, x/player/pagelist and x/player/playurl, on 127.0.0.1, answering from its own small
// catalogue: every video of the app's assets, with the episodes and refused streams listed below.
package stubs

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress

class BiliApiStub(assets: File = File("src/main/assets")) : AutoCloseable {

    companion object {
        /** Videos of more than one episode, with the names of their episodes. */
        val EPISODES = mapOf(
            "BV1EnDqPhukd" to listOf("第一章 运动的描述", "第二章 匀变速直线运动", "第三章 相互作用"),
            "BV1Vs7Fv6SjZ" to listOf("力学大题", "电磁学大题"),
        )

        /** Videos that have no mp4 stream: the API refuses their playurl. */
        val NO_STREAM = setOf("BV1BfYLqHhDP")
    }

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val host get() = "http://127.0.0.1:${server.address.port}"

    /** Each video's id with the names of its episodes. */
    private val catalogue: Map<String, List<String>> = assets.listFiles { f -> f.name.endsWith(".json") }!!
        .flatMap { JsonParser.parseString(it.readText()).asJsonArray }
        .map { it.asJsonObject }
        .filter { it.has("url") }
        .associate { video ->
            val id = video["url"].asString.trimEnd('/').substringAfterLast('/')
            id to (EPISODES[id] ?: listOf(video["title"].asString))
        }

    init {
        server.createContext("/x/player/pagelist") { answer(it, pageList(query(it)["bvid"])) }
        server.createContext("/x/player/playurl") { answer(it, query(it).let { q -> playUrl(q["bvid"], q["cid"]) }) }
        server.start()
    }

    /**
     * Cids here are made from the bvid's hash and the page number, unlike the real API, whose cids
     * cannot be computed from the bvid.
     */
    fun cid(bvid: String, page: Int) = (bvid.hashCode().toLong() and 0xFFFFFF) * 100 + page

    private fun pageList(bvid: String?): Map<String, Any> {
        val parts = catalogue[bvid] ?: return refused()
        return mapOf("code" to 0, "data" to parts.mapIndexed { i, part ->
            mapOf("cid" to cid(bvid!!, i + 1), "page" to i + 1, "part" to part, "duration" to 300 + 60 * i)
        })
    }

    private fun playUrl(bvid: String?, cid: String?): Map<String, Any> {
        val parts = catalogue[bvid] ?: return refused()
        val page = (1..parts.size).firstOrNull { cid(bvid!!, it).toString() == cid } ?: return refused()
        if (bvid in NO_STREAM) return refused()
        // A good playurl answer here carries only code and a single durl url, while the real API
        // also sends message, ttl and many more fields.
        return mapOf("code" to 0, "data" to mapOf("durl" to listOf(mapOf("url" to "$host/stream/$bvid/$page.mp4"))))
    }

    private fun refused() = mapOf("code" to -404, "message" to "啥都木有")

    private fun query(exchange: HttpExchange) = (exchange.requestURI.rawQuery ?: "").split('&')
        .associate { it.substringBefore('=') to it.substringAfter('=', "") }

    private fun answer(exchange: HttpExchange, body: Map<String, Any>) {
        val bytes = Gson().toJson(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    override fun close() = server.stop(0)
}
