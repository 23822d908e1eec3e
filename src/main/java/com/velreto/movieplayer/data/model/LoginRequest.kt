/*
 * Username, email and password serialized together as one login body.
 */
package com.velreto.movieplayer.data.model

import kotlinx.serialization.Serializable

@Serializable
data class LoginRequest(
    val username: String,
    val email: String,
    val password: String
)
