// A stand-in for the app's media server, for tests and the README's start: it serves the routes that
// ApiClient, Coil and the player call, from the data file stubs/library.json, on 127.0.0.1.
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put
import java.io.File
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

class MediaServer(port: Int = 0, private val dataDir: File = File("stubs")) {
    class Request(val method: String, val path: String, val authorization: String?, val body: String)

    private class Session(var accessToken: String, var refreshToken: String, var expiresAt: Long)

    private val data = Json.parseToJsonElement(File(dataDir, "library.json").readText()).jsonObject
    private val accessTokenSeconds = data.getValue("accessTokenSeconds").jsonPrimitive.long
    private val accounts = data.getValue("accounts").jsonArray.map { it.jsonObject }
    private val favourites = data.getValue("favourites").jsonArray.map { it.jsonPrimitive.content }.toSet()
    private val progress = data.getValue("progress").jsonObject.mapValues { it.value.jsonPrimitive.int }
    private val sessions = CopyOnWriteArrayList<Session>()

    /** The library; a movie added here is served from the next request on. */
    val movies = CopyOnWriteArrayList(data.getValue("movies").jsonArray.map { it.jsonObject })

    /** Every request received, oldest first. */
    val requests = CopyOnWriteArrayList<Request>()

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
        executor = Executors.newCachedThreadPool()
        createContext("/api/") { exchange -> exchange.use { handle(it) } }
    }

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/api/"

    fun start() = apply { server.start() }

    /** Ends every session's access token now, as if its lifetime had run out. */
    fun expireAccessTokens() = sessions.forEach { it.expiresAt = 0 }

    /** Forgets every session, so their refresh tokens are refused too. */
    fun endSessions() = sessions.clear()

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/api/")
        val body = exchange.requestBody.readBytes().decodeToString()
        val authorization = exchange.requestHeaders.getFirst("Authorization")
        requests.add(Request(exchange.requestMethod, path, authorization, body))
        when {
            exchange.requestMethod == "POST" && path == "auth/login" -> login(exchange, Json.parseToJsonElement(body).jsonObject)
            exchange.requestMethod == "POST" && path == "auth/refresh" -> refresh(exchange, Json.parseToJsonElement(body).jsonObject)
            exchange.requestMethod != "GET" -> exchange.sendResponseHeaders(405, -1)
            path.startsWith("movie/poster/") -> send(exchange, 200, "image/png", File(dataDir, "poster.png").readBytes())
            sessionOf(authorization) == null -> {
                exchange.responseHeaders.add("WWW-Authenticate", "Bearer")
                exchange.sendResponseHeaders(401, -1)
            }
            path == "movie" -> sendJson(exchange, buildJsonObject { put("results", buildJsonArray { movies.forEach { add(withFavourite(it)) } }) })
            path == "movie/favorites" -> sendJson(exchange, buildJsonObject {
                put("results", buildJsonArray { movies.filter { idOf(it) in favourites }.forEach { add(withFavourite(it)) } })
            })
            path == "movie/continue-watching" -> sendJson(exchange, buildJsonArray {
                movies.filter { idOf(it) in progress }.forEach {
                    add(buildJsonObject { put("seconds", progress.getValue(idOf(it))); put("movieData", withFavourite(it)) })
                }
            })
            path.startsWith("movie/stream/") -> stream(exchange)
            else -> movies.find { "movie/" + idOf(it) == path }
                ?.let { sendJson(exchange, withFavourite(it)) }
                ?: exchange.sendResponseHeaders(404, -1)
        }
    }

    private fun login(exchange: HttpExchange, request: JsonObject) {
        val fields = listOf("username", "email", "password")
        if (accounts.none { account -> fields.all { account[it] == request[it] } }) {
            return exchange.sendResponseHeaders(401, -1)
        }
        val session = Session(newToken(), newToken(), System.currentTimeMillis() + accessTokenSeconds * 1000)
        sessions.add(session)
        sendJson(exchange, buildJsonObject {
            put("accessToken", session.accessToken)
            put("refreshToken", session.refreshToken)
            put("expiresIn", accessTokenSeconds)
        })
    }

    private fun refresh(exchange: HttpExchange, request: JsonObject) {
        val session = sessions.find { JsonPrimitive(it.refreshToken) == request["refreshToken"] }
            ?: return exchange.sendResponseHeaders(401, -1)
        // The client keeps its access token after a refresh, so the refresh renews that token.
        session.refreshToken = newToken()
        session.expiresAt = System.currentTimeMillis() + accessTokenSeconds * 1000
        sendJson(exchange, buildJsonObject { put("refreshToken", session.refreshToken) })
    }

    private fun stream(exchange: HttpExchange) {
        val bytes = File(dataDir, "stream.mp4").readBytes()
        exchange.responseHeaders.add("Accept-Ranges", "bytes")
        val range = Regex("bytes=(\\d+)-(\\d*)").find(exchange.requestHeaders.getFirst("Range") ?: "")
        if (range == null) return send(exchange, 200, "video/mp4", bytes)
        val first = range.groupValues[1].toInt()
        val last = range.groupValues[2].toIntOrNull()?.coerceAtMost(bytes.size - 1) ?: (bytes.size - 1)
        if (first >= bytes.size || first > last) {
            exchange.responseHeaders.add("Content-Range", "bytes */${bytes.size}")
            return exchange.sendResponseHeaders(416, -1)
        }
        exchange.responseHeaders.add("Content-Range", "bytes $first-$last/${bytes.size}")
        send(exchange, 206, "video/mp4", bytes.copyOfRange(first, last + 1))
    }

    private fun sessionOf(authorization: String?) = sessions.find {
        authorization == "Bearer ${it.accessToken}" && it.expiresAt > System.currentTimeMillis()
    }

    private fun idOf(movie: JsonObject) = movie.getValue("id").jsonPrimitive.content

    private fun withFavourite(movie: JsonObject) = JsonObject(movie + ("favourite" to JsonPrimitive(idOf(movie) in favourites)))

    private fun newToken() = UUID.randomUUID().toString()

    private fun sendJson(exchange: HttpExchange, json: JsonElement) =
        send(exchange, 200, "application/json", json.toString().encodeToByteArray())

    private fun send(exchange: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}
