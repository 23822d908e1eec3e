/*
 * Passes login and access-token lookup straight through to the injected ApiClient.
 */
package com.velreto.movieplayer.data.repository

import com.velreto.movieplayer.data.source.network.ApiClient
import jakarta.inject.Inject
import kotlinx.coroutines.coroutineScope

class AuthRepository @Inject constructor(
    private val client: ApiClient
) {

    suspend fun login(username: String, email: String, password: String): Unit = coroutineScope {
        client.login(username, email, password)
    }

    fun getAuthToken(): String {
        // Throws NullPointerException when ApiClient returns no token.
        return client.getLatestAccessToken()!!
    }
}
