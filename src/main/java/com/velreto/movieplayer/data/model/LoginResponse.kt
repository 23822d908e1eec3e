/*
 * Data class that kotlinx.serialization decodes into two token strings and an integer.
 */
package com.velreto.movieplayer.data.model

import kotlinx.serialization.Serializable

/**
 * No field has a default, so input missing any of the three keys fails to decode.
 */
@Serializable
data class LoginResponse(
    val accessToken: String,
    val refreshToken: String,
    val expiresIn: Int
)
