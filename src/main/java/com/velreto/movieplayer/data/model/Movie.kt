/*
 * Holds one movie's metadata as an immutable serializable value; only id and title are required.
 */
package com.velreto.movieplayer.data.model

import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be missing from decoded input, and overview alone may also be null.
 */
@Serializable
data class Movie(
    val id: String,
    val title: String,
    val overview: String? = "",
    val runtimeMinutes: Int = 0,
    val releaseDate: String = "",
    val genres: List<String> = emptyList(),
    val audioChannels: Int = 0,
    val audioLanguages: List<String> = emptyList(),
    val subtitleLanguages: List<String> = emptyList(),
    val resolution: String = "",
    val favourite: Boolean = false,
)
