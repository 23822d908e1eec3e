/*
 * Tests how the app's ApiClient handles tokens against MediaServer. It covers an access token the
 * server refuses on a reload, a failed login that carried a token and got it refreshed, and a
 * refresh the server refuses. The last two tests sign in, then reopen the app in the same process
 * so that the ApiClient and its stored tokens remain. They then sign in with a wrong password and
 * read only the auth requests sent after a saved index.
 */
package com.velreto.movieplayer

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import com.velreto.movieplayer.ui.viewmodels.HomeScreenViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TokenTest {
    @get:Rule(order = 0) val stub = StubServerRule()
    @get:Rule(order = 1) val app = createAndroidComposeRule<MainActivity>()

    @Test
    fun anAccessTokenTheServerNoLongerTakesFailsTheReloadIntoErrorMessage() {
        app.signIn()
        app.waitForText("Orbit of Ash")
        val home = app.viewModel<HomeScreenViewModel>()
        val loaded = home.movieList.value

        // From here on, every data request is refused with 401.
        stub.server.expireAccessTokens()
        app.onNode(hasScrollAction()).performTouchInput { swipeDown() }

        app.await { home.errorMessage.value != null }
        // The reload failed, yet the list must still equal the one loaded before.
        assertEquals(loaded, home.movieList.value)
        app.onNodeWithText("Orbit of Ash").assertIsDisplayed()
    }

    @Test
    fun aLoginThatCarriedTheTokenAndFailedRefreshesIt() {
        app.signIn()
        app.waitForText("Orbit of Ash")
        val client = app.apiClient()
        val first = client.bearerTokenStorage.single()
        reopenApp()
        // Only requests after this index count, since the shared server keeps every earlier one.
        val before = stub.server.requests.size

        app.signIn(password = "wrong")
        app.waitForText("Failed to login:", substring = true)

        // The login carried the token, met a 401, refreshed, and was retried once.
        val sent = stub.server.requests.drop(before).filter { it.path.startsWith("auth/") }
        assertEquals(listOf("auth/login", "auth/refresh", "auth/login"), sent.map { it.path })
        assertEquals("Bearer ${first.accessToken}", sent[0].authorization)
        assertEquals("{\"refreshToken\":\"${first.refreshToken}\"}", sent[1].body)
        val renewed = client.bearerTokenStorage.last()
        // MediaServer's refresh returns only a new refresh token, so the access token stays the
        // same while the refresh token changes.
        assertEquals(first.accessToken, renewed.accessToken)
        assertNotEquals(first.refreshToken, renewed.refreshToken)
        // Two pairs: the one from the first sign-in and the renewed one appended after it.
        assertEquals(2, client.bearerTokenStorage.size)
    }

    @Test
    fun aRefusedRefreshLetsTheLoginErrorShowAndStoresNothing() {
        app.signIn()
        app.waitForText("Orbit of Ash")
        val client = app.apiClient()
        reopenApp()
        // With every session gone, the refresh that the failed login sets off gets a 401.
        stub.server.endSessions()
        val before = stub.server.requests.size

        app.signIn(password = "wrong")
        app.waitForText("Failed to login:", substring = true)

        assertEquals(listOf("auth/login", "auth/refresh"), stub.server.requests.drop(before).filter { it.path.startsWith("auth/") }.map { it.path })
        // Still one pair, since a refused refresh adds nothing to storage.
        assertEquals(1, client.bearerTokenStorage.size)
    }
}
