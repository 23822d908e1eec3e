package com.velreto.movieplayer.data.source.network

object ApiRoutes {
    /**
     * The trailing slash lets each route below append its path directly.
     */
    const val BASEURL = "https://streaming-backend.example/api/"

    const val GET_LIBRARY     = "${BASEURL}movie"
    const val GET_FAVORITES = "${BASEURL}movie/favorites"
    const val GET_CONTINUE_WATCHING = "${BASEURL}movie/continue-watching"
    /**
     * This route also ends in a slash, so callers append an id.
     */
    const val POSTER          = "${BASEURL}movie/poster/"
    const val STREAM          = "${BASEURL}movie/stream/"

    const val LOGIN           = "${BASEURL}auth/login"
    const val REGISTER        = "${BASEURL}auth/register"
    const val REFRESH         = "${BASEURL}auth/refresh"
}
