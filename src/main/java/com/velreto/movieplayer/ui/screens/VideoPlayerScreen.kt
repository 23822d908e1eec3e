/*
 * Plays movie id in a full-screen ExoPlayer, with two buttons that seek back or forward by ten
 * seconds. The player is built once per id. Its HTTP data source adds an Authorization header to
 * each request, its media item is ApiRoutes.STREAM followed by the id, and it starts as soon as it
 * is prepared. A DisposableEffect releases that player when the screen leaves composition.
 * PlayerView only renders the picture, because its own controls are turned off.
 */
package com.velreto.movieplayer.ui.screens

import androidx.annotation.OptIn
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.ui.PlayerView
import com.velreto.movieplayer.data.source.network.ApiRoutes
import com.velreto.movieplayer.ui.viewmodels.MovieViewModel

/**
 * Used for both seek directions; DetailsAndPlayerTest expects one press to move a paused player by
 * exactly 10 000 ms.
 */
private const val SEEK_INCREMENT_MS = 10_000L

/**
 * Plays the movie's stream; the request carries the signed-in user's access token.
 */
@OptIn(UnstableApi::class)
@Composable
fun VideoPlayerScreen(id: String, viewModel: MovieViewModel) {
    val context = LocalContext.current
    val player = remember(id) {
        val dataSourceFactory = DefaultHttpDataSource.Factory()
            .setDefaultRequestProperties(mapOf("Authorization" to "Bearer ${viewModel.getAccessToken()}"))
        ExoPlayer.Builder(context)
            .setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory))
            .setSeekBackIncrementMs(SEEK_INCREMENT_MS)
            .setSeekForwardIncrementMs(SEEK_INCREMENT_MS)
            .build()
            .apply {
                setMediaItem(MediaItem.fromUri(ApiRoutes.STREAM + id))
                prepare()
                playWhenReady = true
            }
    }
    // Keyed on the player, so a new player built for another id disposes of the old one.
    DisposableEffect(player) {
        onDispose { player.release() }
    }

    Box(Modifier.fillMaxSize().background(Color.Black)) {
        // With useController = false, PlayerView shows none of its built-in controls; the Row
        // below supplies the only ones.
        AndroidView(
            factory = { PlayerView(it).apply { useController = false; this.player = player } },
            modifier = Modifier.fillMaxSize()
        )
        Row(
            modifier = Modifier.align(Alignment.BottomCenter).padding(48.dp),
            horizontalArrangement = Arrangement.spacedBy(48.dp)
        ) {
            // seekBack and seekForward move by the increments set on the builder above.
            IconButton(onClick = { player.seekBack() }, content = VideoPlayerScreenSingletons.replayIcon)
            IconButton(onClick = { player.seekForward() }, content = VideoPlayerScreenSingletons.forwardIcon)
        }
    }
}
