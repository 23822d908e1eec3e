package com.velreto.movieplayer

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

/**
 * Marks this application class as the root of Hilt dependency injection for the app.
 */
@HiltAndroidApp(Application::class)
class MoviePlayerApplication : Hilt_MoviePlayerApplication()
