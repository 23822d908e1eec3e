/*
 * Shared helpers for the Robolectric UI tests. They provide a JUnit rule for one MediaServer per
 * JVM, waiting that moves the main looper's clock, sign-in by typing into the login form, and
 * reflection that reaches view models and the app's ApiClient from the running activity. Tests put
 * StubServerRule ahead of the compose rule, so the base URL system property is set before the app
 * starts.
 */
package com.velreto.movieplayer

import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ActivityScenario
import androidx.test.espresso.Espresso
import com.velreto.movieplayer.data.source.network.ApiClient
import kotlinx.serialization.json.jsonPrimitive
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import stubs.MediaServer
import java.time.Duration

/** Starts the media server stand-in once, and points the app at it before ApiRoutes is read. */
class StubServerRule : ExternalResource() {
    /**
     * Every instance returns the same server, so requests and sessions pile up across all tests in
     * one JVM; tests count from a saved requests.size or use takeLast.
     */
    val server: MediaServer get() = shared

    companion object {
        /**
         * The first access starts the server and publishes its baseUrl as movieplayer.baseurl;
         * every later access reuses that server.
         */
        val shared: MediaServer by lazy {
            MediaServer().start().also { System.setProperty("movieplayer.baseurl", it.baseUrl) }
        }
    }

    override fun before() {
        // Reading the lazy value is what starts the server, on the first test only.
        shared
    }
}

/** The titles of the stand-in's library, in its order. */
val MediaServer.titles: List<String> get() = movies.map { it.getValue("title").jsonPrimitive.content }

typealias AppRule = AndroidComposeTestRule<*, MainActivity>

/** Waits for the condition while the main looper's clock moves on, as a device's does. */
fun AppRule.await(condition: () -> Boolean) = waitUntil(30_000) {
    // idleFor moves the paused main looper on by 50 ms per poll, so delayed posts and Compose
    // frames run; waitUntil gives up after 30 000 ms.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    condition()
}

fun AppRule.waitForText(text: String, substring: Boolean = false) =
    await { onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }

fun AppRule.signIn(username: String = "ana", email: String = "ana@example.com", password: String = "popcorn") {
    // Finds each field by its label text and types into it, then presses Login; nothing here waits
    // for the result.
    onNodeWithText("Username").performTextInput(username)
    onNodeWithText("Email").performTextInput(email)
    onNodeWithText("Password").performTextInput(password)
    onNodeWithText("Login").performClick()
}

/**
 * The view model of the given type held by any navigation entry; NavHost keeps each entry's
 * ViewModelStore in a map inside a view model of the activity.
 */
fun AppRule.viewModels(): List<ViewModel> {
    // Only fields declared exactly as Map are searched, and only the ViewModelStore values inside
    // them are kept.
    val stores = activity.viewModelStore.keys().mapNotNull { activity.viewModelStore[it] }.flatMap { owner ->
        owner.javaClass.declaredFields.filter { it.type == Map::class.java }.flatMap { field ->
            field.isAccessible = true
            (field.get(owner) as Map<*, *>).values.filterIsInstance<ViewModelStore>()
        }
    }
    // The view models of all entry stores are returned together, in store order.
    return stores.flatMap { store -> store.keys().mapNotNull { store[it] } }
}

/**
 * single() throws if no view model of type T is on the back stack, or if more than one is.
 */
inline fun <reified T : ViewModel> AppRule.viewModel(): T = viewModels().filterIsInstance<T>().single()

/**
 * Reads a field through reflection and throws NoSuchFieldException when this class does not
 * declare it itself.
 */
private fun Any.field(name: String): Any =
    javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)

/** The app's one ApiClient, reached through the repository of a view model on the back stack. */
fun AppRule.apiClient(): ApiClient = viewModels().firstNotNullOf { model ->
    model.javaClass.declaredFields.find { it.name.endsWith("Repository") }?.let { model.field(it.name).field("client") as ApiClient }
}

/** The token pairs that the app's ApiClient has stored, oldest first. */
fun AppRule.storedTokens() = apiClient().bearerTokenStorage.toList()

/** Leaves the app with back and opens it again: the process, and so its ApiClient, stays. */
fun reopenApp() {
    // pressBackUnconditionally lets back finish the activity without Espresso failing on leaving
    // the app, and launch then starts a fresh MainActivity.
    Espresso.pressBackUnconditionally()
    ActivityScenario.launch(MainActivity::class.java)
}
