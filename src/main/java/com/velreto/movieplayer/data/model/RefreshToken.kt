/*
 * Wraps one refresh token string for kotlinx.serialization; the value may be null.
 */
package com.velreto.movieplayer.data.model

import kotlinx.serialization.Serializable

@Serializable
data class RefreshToken(
    val refreshToken: String?
)
