/*
 * Renders one movie as a 192dp-wide tappable card: a poster fetched from ApiRoutes.POSTER plus the
 * movie id, a heart overlay for favourites, an optional watch-progress bar and the title
 * underneath. Tapping anywhere on the card passes the movie id to onClick.
 */
package com.velreto.movieplayer.ui.elements

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil3.compose.SubcomposeAsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.velreto.movieplayer.data.model.Movie
import com.velreto.movieplayer.data.source.network.ApiRoutes

/**
 * A null progress hides the bar; a value in seconds becomes a fraction of the runtime.
 */
@Composable
fun MovieItem(movie: Movie, modifier: Modifier = Modifier, progress: Int? = null, onClick: (String) -> Unit = {}) {
    Column(Modifier.width(192.dp).clickable { onClick(movie.id) }, verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start) {
        // Children stack in draw order, so the heart and progress bar are drawn over the poster,
        // and the bar sits along its top edge.
        Box(Modifier, contentAlignment = Alignment.TopStart) {
            val context = LocalContext.current
            val request = ImageRequest.Builder(context)
                .data(ApiRoutes.POSTER + movie.id)
                .crossfade(true)
                .build()
            // With the column's 192dp width, the 2:3 ratio makes the poster 288dp tall. The
            // background colour fills that clipped area until the image draws, and Crop fills it
            // without letterboxing.
            SubcomposeAsyncImage(
                model = request,
                contentDescription = "",
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .clip(MaterialTheme.shapes.medium)
                    .background(MaterialTheme.colorScheme.secondaryContainer)
                    .aspectRatio(2f / 3f)
            )

            if (movie.favourite) Text(
                "❤️",
                Modifier.align(Alignment.TopEnd),
                style = MaterialTheme.typography.titleMedium
            )
            // Progress is in seconds, runtime in minutes
            if (progress != null) LinearProgressIndicator(
                { progress.toFloat() / (movie.runtimeMinutes * 60) },
                Modifier.fillMaxWidth()
            )
        }
        // The title sits below the poster, 8dp apart, from the column's spacing.
        Text(movie.title, style = MaterialTheme.typography.titleMedium)
    }
}
