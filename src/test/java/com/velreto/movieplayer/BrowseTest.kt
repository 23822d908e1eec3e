/*
 * UI tests of the three browsing tabs against MediaServer's library; each test first signs in and
 * waits for m1's title on Home. They check that Home lists every title with a heart on favourites
 * and fetches every poster. They also check that Favorites and Continue show only their subsets,
 * and that swiping down reloads the library from the server.
 */
package com.velreto.movieplayer

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BrowseTest {
    @get:Rule(order = 0) val stub = StubServerRule()
    @get:Rule(order = 1) val app = createAndroidComposeRule<MainActivity>()

    /**
     * Looks up a title by movie id in the server's data, so the tests never spell titles out; an
     * unknown id gives index -1 and the lookup throws.
     */
    private fun titleOf(id: String) = stub.server.titles[stub.server.movies.indexOfFirst { it["id"] == JsonPrimitive(id) }]

    @Before
    fun signIn() {
        app.signIn()
        app.waitForText(titleOf("m1"))
    }

    @Test
    fun homeShowsEveryMovieWithItsPosterAndHeartsOnFavourites() {
        stub.server.titles.forEach { app.onNodeWithText(it).assertExists() }
        // Two hearts, one each for m1 and m3, the movies the Favorites test expects.
        assertEquals(2, app.onAllNodes(hasText("❤️")).fetchSemanticsNodes().size)
        app.await { listOf("m1", "m2", "m3", "m4").all { id -> stub.server.requests.any { it.path == "movie/poster/$id" } } }
    }

    @Test
    fun favouritesShowOnlyTheFavourites() {
        app.onNodeWithText("Favorites").performClick()

        // Waiting for m2 to disappear first shows that the Favorites list has replaced Home's, so
        // the checks below do not pass on Home's titles still on screen.
        app.await { app.onAllNodes(hasText(titleOf("m2"))).fetchSemanticsNodes().isEmpty() }
        app.waitForText(titleOf("m1"))
        app.onNodeWithText(titleOf("m3")).assertExists()
        app.onNodeWithText(titleOf("m4")).assertDoesNotExist()
    }

    @Test
    fun continueShowsStartedMoviesWithTheirProgress() {
        app.onNodeWithText("Continue").performClick()

        // m1 is not on the Continue list, so its disappearance marks that the list has replaced
        // Home's.
        app.await { app.onAllNodes(hasText(titleOf("m1"))).fetchSemanticsNodes().isEmpty() }
        app.waitForText(titleOf("m2"))
        app.onNodeWithText(titleOf("m4")).assertExists()
        // 1875 s of 125 min and 2700 s of 90 min.
        listOf(0.25f, 0.5f).forEach { app.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo(it, 0f..1f))).assertExists() }
    }

    @Test
    fun pullToRefreshShowsAMovieAddedSinceTheFirstLoad() {
        val added = buildJsonObject { put("id", "m5"); put("title", "Late Arrival"); put("runtimeMinutes", 80) }
        // The movie is added to the shared server's list, so the finally block removes it again
        // for later tests in the same JVM.
        stub.server.movies.add(added)
        try {
            app.onNodeWithText("Late Arrival").assertDoesNotExist()
            // The swipe goes to the scrollable list, which sets off the pull-to-refresh.
            app.onNode(hasScrollAction()).performTouchInput { swipeDown() }
            app.waitForText("Late Arrival")
        } finally {
            stub.server.movies.remove(added)
        }
    }
}
