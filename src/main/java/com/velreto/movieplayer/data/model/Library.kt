/*
 * Serializable body whose results field carries a list of movies, read with kotlinx.serialization.
 */
package com.velreto.movieplayer.data.model

import kotlinx.serialization.Serializable

@Serializable
data class Library(
    val results: List<Movie>
)
