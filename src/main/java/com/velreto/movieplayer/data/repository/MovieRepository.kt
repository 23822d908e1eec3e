/*
 * Fetches the movie library, favorites, continue-watching progress and single movies by forwarding
 * each call to the injected ApiClient.
 */
package com.velreto.movieplayer.data.repository

import com.velreto.movieplayer.data.model.Movie
import com.velreto.movieplayer.data.model.Progress
import com.velreto.movieplayer.data.source.network.ApiClient
import jakarta.inject.Inject
import kotlinx.coroutines.coroutineScope

/**
 * Holds no cache or state; each method returns what ApiClient gives back inside a coroutineScope.
 */
class MovieRepository @Inject constructor(
    private val client: ApiClient
) {

    suspend fun getMovies(
        ignoreCachedResponse: Boolean = false
    ): List<Movie> = coroutineScope {
        client.getMovies()
    }

    suspend fun getFavorites(
        ignoreCachedResponse: Boolean = false
    ): List<Movie> = coroutineScope {
        client.getFavorites()
    }

    suspend fun getContinueWatching(
        ignoreCachedResponse: Boolean = false
    ): List<Progress> = coroutineScope {
        client.getContinueWatching()
    }

    suspend fun getMovie(
        id: String,
        ignoreCachedResponse: Boolean = false
    ): Movie = coroutineScope {
        // The id goes unchanged to ApiClient.getMovie, which yields one Movie rather than a list.
        client.getMovie(id)
    }
}
