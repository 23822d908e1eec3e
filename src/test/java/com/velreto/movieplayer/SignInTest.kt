/*
 * UI tests of the login screen. A correct sign-in shows Home's titles and the Favorites tab,
 * retries data requests with the stored token, and removes Login from the back stack. A wrong
 * password keeps the form, shows the error and stores no tokens.
 */
package com.velreto.movieplayer

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.espresso.Espresso
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    @get:Rule(order = 0) val stub = StubServerRule()
    @get:Rule(order = 1) val app = createAndroidComposeRule<MainActivity>()

    @Test
    fun startsOnLoginAndSignsInToHome() {
        listOf("Username", "Email", "Password", "Login").forEach { app.onNodeWithText(it).assertIsDisplayed() }
        app.onNodeWithText("Favorites").assertDoesNotExist()

        app.signIn()

        stub.server.titles.forEach { app.waitForText(it) }
        app.onNodeWithText("Favorites").assertIsDisplayed()
        // Data requests go out without a token, meet the challenge and are retried with the stored one.
        val token = app.storedTokens().last().accessToken
        // Only the last two library requests are checked, since the shared server also keeps
        // requests from earlier tests.
        val library = stub.server.requests.filter { it.path == "movie" }.takeLast(2)
        assertEquals(listOf(null, "Bearer $token"), library.map { it.authorization })

        // Login is gone from the back stack, so back leaves the app.
        Espresso.pressBackUnconditionally()
        // isFinishing is true only if back found no earlier destination and closed the activity.
        assertTrue(app.activity.isFinishing)
    }

    @Test
    fun wrongPasswordShowsTheErrorAndStaysOnLogin() {
        app.signIn(password = "wrong")

        app.waitForText("Failed to login:", substring = true)
        app.onNodeWithText("Login").assertIsDisplayed()
        assertTrue(app.storedTokens().isEmpty())
    }
}
