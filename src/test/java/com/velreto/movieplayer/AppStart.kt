/*
 * Runs MainActivity under Robolectric with native graphics against the MediaServer that
 * StubServerRule starts. It is a walk-through with no assertions. After each step, show() lets
 * pending work finish, prints every plain and editable text in the semantics tree, and draws the
 * window into a PNG named after the step. Without a start.username property it stops after the
 * login snapshot, and a failed sign-in ends it with a login-failed snapshot.
 */
package com.velreto.movieplayer

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.nio.ByteBuffer

/**
 * The README's start: the app under Robolectric against the media server stand-in. It prints what
 * each screen shows and saves it to target/screens/. With -Dstart.username, -Dstart.email and
 * -Dstart.password it signs in, then visits each tab, the first movie's details and its player.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    /**
     * order = 0 makes this rule wrap the compose rule, so the server is running and its base URL
     * property is set before MainActivity launches.
     */
    @get:Rule(order = 0) val stub = StubServerRule()
    @get:Rule(order = 1) val app = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        println("Media server stand-in at ${stub.server.baseUrl}")
        // Robolectric's native graphics look up their JNI classes on first use; done here, on the main
        // thread, so that Coil's decoder threads don't abort the run doing it.
        File("stubs/poster.png").readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
            .let { it.copyPixelsToBuffer(ByteBuffer.allocate(it.byteCount)) }
        show("login")
        val username = System.getProperty("start.username") ?: return
        app.signIn(username, System.getProperty("start.email", ""), System.getProperty("start.password", ""))
        // Either the Favorites tab or a text containing "Failed to login" ends the wait, so a bad
        // password does not sit out the 30 s timeout.
        app.await { listOf("Favorites", "Failed to login").any { app.onAllNodes(hasText(it, substring = true)).fetchSemanticsNodes().isNotEmpty() } }
        if (app.onAllNodes(hasText("Favorites")).fetchSemanticsNodes().isEmpty()) return show("login-failed")
        val titles = stub.server.titles
        // Home last: a poster shows at once when Coil has it, and Home has fetched them all by then.
        for (tab in listOf("Favorites", "Continue", "Home")) {
            app.onNode(hasText(tab) and hasClickAction()).performClick()
            // A tab counts as loaded once any library title is on screen.
            app.await { titles.any { app.onAllNodes(hasText(it)).fetchSemanticsNodes().isNotEmpty() } }
            show(tab.lowercase())
        }
        // Opens the first title in the server's library order; onFirst picks one node when the
        // title appears more than once.
        app.onAllNodes(hasText(titles.first())).onFirst().performClick()
        app.waitForText("Play")
        show("details")
        app.onNodeWithText("Play").performClick()
        // The video shows no text to wait for, so the player counts as running once the server has
        // seen a stream request.
        app.await { stub.server.requests.any { it.path.startsWith("movie/stream/") } }
        show("player")
    }

    private fun show(name: String) {
        // Lets the lists and posters that are on their way arrive.
        repeat(40) { app.await { true }; Thread.sleep(50) }
        // The matcher accepts every node, and the unmerged tree lists texts inside merged buttons
        // and list items one by one.
        val nodes = app.onAllNodes(SemanticsMatcher("any") { true }, useUnmergedTree = true).fetchSemanticsNodes()
        val texts = nodes.flatMap { node ->
            node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } +
                listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)
        }
        println("== $name: ${texts.joinToString(" | ")}")
        val view = app.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/screens").mkdirs()
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
