/*
 * Wraps one Ktor HTTP client that exchanges JSON with the movie server and attaches bearer tokens
 * to requests. login stores the token pair it receives in bearerTokenStorage. The Auth plugin then
 * reads the newest pair from that list for later requests. When the server answers 401, the
 * refresh block posts to the refresh route and appends a new pair. Requests that need a token
 * therefore depend on login having run first, and the fetch methods decode responses into Library,
 * Progress or Movie models.
 */
package com.velreto.movieplayer.data.source.network

import com.velreto.movieplayer.data.model.Library
import com.velreto.movieplayer.data.model.LoginRequest
import com.velreto.movieplayer.data.model.LoginResponse
import com.velreto.movieplayer.data.model.Movie
import com.velreto.movieplayer.data.model.Progress
import com.velreto.movieplayer.data.model.RefreshToken
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.auth.providers.BearerTokens
import io.ktor.client.plugins.auth.providers.bearer
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import jakarta.inject.Inject
import jakarta.inject.Singleton
import kotlinx.serialization.json.Json

@Singleton
class ApiClient @Inject constructor() {
    /**
     * Pairs are only ever appended, so the newest one is the last element. loadTokens and
     * getLatestAccessToken both read from the end, and an empty list gives null.
     */
    val bearerTokenStorage = mutableListOf<BearerTokens>()

    fun getLatestAccessToken(): String? = bearerTokenStorage.lastOrNull()?.accessToken

    private val _http : HttpClient = HttpClient(OkHttp){
        install(ContentNegotiation){
            // Lenient parsing that ignores unknown keys and coerces invalid values to their
            // defaults lets the models decode even when the server sends extra or unexpected
            // fields.
            json(Json {
                this.isLenient = true
                this.ignoreUnknownKeys = true
                this.coerceInputValues = true
            } )
        }
        install(Auth){
            bearer {
                loadTokens {
                    bearerTokenStorage.lastOrNull()
                }
                refreshTokens {
                    val response =
                        client.post(ApiRoutes.REFRESH) {
                            // Marking this call keeps the Auth plugin from treating a 401 on the
                            // refresh request itself as another reason to refresh.
                            markAsRefreshTokenRequest()
                            contentType(ContentType.Application.Json)
                            setBody(RefreshToken(refreshToken = oldTokens?.refreshToken ?: ""))
                        }

                    // Returning null tells the plugin the refresh failed, so the original 401
                    // response goes back to the caller.
                    if (response.status != HttpStatusCode.OK) return@refreshTokens null

                    val refreshTokenInfo: RefreshToken = response.body()

                    bearerTokenStorage.add(BearerTokens(accessToken = oldTokens?.accessToken!!, refreshToken = refreshTokenInfo.refreshToken))

                    bearerTokenStorage.lastOrNull()
                }
                // Requests with a "login" path segment get the token header at once, instead of
                // first going out without it and waiting for a challenge.
                sendWithoutRequest { request ->
                    request.url.pathSegments.contains("login")
                }
            }
        }
        // With expectSuccess off, non-2xx responses throw nothing here. The methods below call
        // body() directly, so an error body reaches the JSON decoder.
        expectSuccess = false
    }

    suspend fun login(username: String, email: String, password: String) {
        val httpResponse = _http.post(ApiRoutes.LOGIN) {
            contentType(ContentType.Application.Json)
            setBody(LoginRequest(username = username, email = email, password = password))
        }

        val loginResponse: LoginResponse = httpResponse.body()

        bearerTokenStorage.add(
            BearerTokens(accessToken = loginResponse.accessToken, refreshToken = loginResponse.refreshToken)
        )
    }

    suspend fun getMovies(): List<Movie> {
        val httpResponse = _http.get(ApiRoutes.GET_LIBRARY)

        // The raw text is printed first, then the same response is decoded into a Library, whose
        // results list is returned.
        println("Response: ${httpResponse.bodyAsText()}")
        val library: Library = httpResponse.body()
        return library.results
    }

    suspend fun getFavorites(): List<Movie> {
        val httpResponse = _http.get(ApiRoutes.GET_FAVORITES)

        println("Response: ${httpResponse.bodyAsText()}")
        val library: Library = httpResponse.body()
        return library.results
    }

    suspend fun getContinueWatching(): List<Progress> {
        val httpResponse = _http.get(ApiRoutes.GET_CONTINUE_WATCHING)

        println("Response: ${httpResponse.bodyAsText()}")
        // This endpoint's body is decoded as a bare JSON array, not wrapped in a Library.
        return httpResponse.body<List<Progress>>()
    }

    suspend fun getMovie(
        id: String
    ): Movie {
        // The id is appended straight after BASEURL, so BASEURL must end with a slash for the path
        // to form correctly.
        return _http.get("${ApiRoutes.BASEURL}movie/$id").body()
    }
}
