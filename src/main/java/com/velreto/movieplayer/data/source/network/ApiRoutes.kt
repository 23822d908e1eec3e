/*
 * Builds backend URLs by appending paths to one base URL taken from a system property.
 */
package com.velreto.movieplayer.data.source.network

object ApiRoutes {
    /**
     * Must end in a slash, since paths are appended directly; an unset property falls back to the
     * default.
     */
    val BASEURL: String = System.getProperty("movieplayer.baseurl", "https://streaming-backend.example/api/")

    val GET_LIBRARY     = "${BASEURL}movie"
    val GET_FAVORITES = "${BASEURL}movie/favorites"
    val GET_CONTINUE_WATCHING = "${BASEURL}movie/continue-watching"
    val POSTER          = "${BASEURL}movie/poster/"
    val STREAM          = "${BASEURL}movie/stream/"

    val LOGIN           = "${BASEURL}auth/login"
    val REGISTER        = "${BASEURL}auth/register"
    val REFRESH         = "${BASEURL}auth/refresh"
}
