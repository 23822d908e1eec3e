/*
 * Pairs a Movie with a whole number of seconds, made serializable through kotlinx.serialization.
 */
package com.velreto.movieplayer.data.model

import kotlinx.serialization.Serializable

@Serializable
data class Progress(
    val seconds: Int,
    val movieData: Movie
)
