/*
 * UI tests for the details and player screens; each test signs in and opens Orbit of Ash, which
 * the stream check shows is movie m2. They check the details text, and that loading an unknown
 * movie id neither crashes the app nor leaves a movie set. They also check that Play streams with
 * the stored access token and that the two buttons seek by ten seconds.
 */
package com.velreto.movieplayer

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.viewModelScope
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import com.velreto.movieplayer.ui.viewmodels.MovieViewModel
import kotlinx.coroutines.job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DetailsAndPlayerTest {
    @get:Rule(order = 0) val stub = StubServerRule()
    @get:Rule(order = 1) val app = createAndroidComposeRule<MainActivity>()

    @Before
    fun openDetails() {
        app.signIn()
        app.waitForText("Orbit of Ash")
        app.onNodeWithText("Orbit of Ash").performClick()
    }

    @Test
    fun tappingAMovieShowsItsDetails() {
        app.waitForText("125 mins")
        listOf("Orbit of Ash", "4K", "Two pilots race a storm around a dying moon.", "Genres: Science Fiction, Action", "Play")
            .forEach { app.onNodeWithText(it).assertExists() }
    }

    @Test
    fun aMovieThatFailsToLoadDoesNotCrashTheApp() {
        app.waitForText("125 mins")
        val crashes = mutableListOf<Throwable>()
        // A failure escaping a coroutine on this thread reaches this handler instead of ending the
        // test, so the collected crashes can be asserted empty.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        val details = app.viewModel<MovieViewModel>()
        details.loadMovie("m9")

        app.await { stub.server.requests.any { it.path == "movie/m9" } }
        // Waits until no child job of viewModelScope is left, so the assertions run after the
        // failed load has finished.
        app.await { details.viewModelScope.coroutineContext.job.children.none() }
        Thread.currentThread().uncaughtExceptionHandler = null
        assertEquals(emptyList<Throwable>(), crashes)
        assertNull(details.movie.value)
    }

    @Test
    fun playStreamsTheMovieWithTheTokenAndSeeksTenSeconds() {
        app.waitForText("Play")
        app.onNodeWithText("Play").performClick()

        app.await { stub.server.requests.any { it.path == "movie/stream/m2" } }
        // The newest pair is last, since storedTokens lists the pairs oldest first.
        val token = app.storedTokens().last().accessToken
        assertEquals("Bearer $token", stub.server.requests.first { it.path == "movie/stream/m2" }.authorization)

        app.await { playerView() != null }
        val player = playerView()!!.player!!
        app.await { player.playbackState == Player.STATE_READY }
        // Index 0 is taken as seek back and index 1 as seek forward, the order of the Row on the
        // player screen.
        val buttons = app.onAllNodes(hasClickAction())
        // Paused, so that the position moves by the buttons alone.
        player.pause()
        var start = -1L
        // Waits until two reads in a row agree, meaning the paused position has settled; starting
        // from -1 guarantees that the first read never matches.
        app.await { (player.currentPosition == start).also { start = player.currentPosition } }
        buttons[1].performClick()
        // 10 000 ms matches SEEK_INCREMENT_MS in VideoPlayerScreen.
        app.await { player.currentPosition == start + 10_000 }
        buttons[0].performClick()
        app.await { player.currentPosition == start }
    }

    private fun playerView(): PlayerView? {
        // Depth-first search of the view tree for the PlayerView inside the AndroidView; returns
        // null until one is attached.
        fun find(view: View): PlayerView? = view as? PlayerView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        return find(app.activity.window.decorView)
    }
}
