/*
 * Shows one movie's details. It asks the view model to load the movie for the given id, watches
 * the view model's movie state, and fades between a spinner and the detail page. The page is a
 * scaffold with a centered Play button that hands the id back to the caller, over a scrolling
 * column with a poster header and text details. The details appear only when the loaded movie's id
 * matches the requested id, so a movie left over from an earlier id shows the spinner instead.
 */
package com.velreto.movieplayer.ui.screens

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.FabPosition
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.AsyncImage
import com.velreto.movieplayer.data.model.Movie
import com.velreto.movieplayer.data.source.network.ApiRoutes
import com.velreto.movieplayer.ui.viewmodels.MovieViewModel

@Composable
fun MovieDetailsScreen(
    id: String,
    onPlayClick: (id: String) -> Unit,
    viewModel: MovieViewModel = hiltViewModel()
) {
    // The flow is collected with lifecycle awareness, so it is gathered only while the screen's
    // lifecycle is at least started.
    val movieState = viewModel.movie.collectAsStateWithLifecycle()

    // Keyed on id, the load runs on first composition and runs again only when id changes, not on
    // every recomposition.
    LaunchedEffect(id) {
        viewModel.loadMovie(id)
    }

    val movie: Movie? by movieState
    // The target is true while nothing matching is loaded. For example, if the state holds movie
    // "a" and id is "b", the target is true and the spinner shows; once "b" arrives it turns false
    // and the details fade in.
    Crossfade(targetState = movie?.id != id, modifier = Modifier.fillMaxSize()) {
        // Here it is Crossfade's state for this content. Because movie is a delegated property,
        // Kotlin can't smart-cast it after the null check, which is why the lines below use !!.
        if (movie != null && !it) {
            Scaffold(
                floatingActionButton = {
                    ExtendedFloatingActionButton(
                        content = { Text("Play") },
                        onClick = {
                            onPlayClick(id)
                        },
                        modifier = Modifier.padding(bottom = 16.dp),
                        containerColor = MaterialTheme.colorScheme.primary,
                        contentColor = MaterialTheme.colorScheme.onPrimary
                    )
                },
                floatingActionButtonPosition = FabPosition.Center,
            ) {
                // The scaffold's content padding is not applied, so the column fills the whole
                // screen and scrolls as one piece.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                ) {
                    // This fixed 320 dp header stacks its children, and each later child draws
                    // over the earlier ones.
                    Box(
                        modifier = Modifier
                            .height(320.dp)
                            .fillMaxWidth()
                    ) {
                        // The poster URL is the route prefix with the id appended. Crop fills the
                        // box and trims whatever overflows, and the null description makes screen
                        // readers skip the image.
                        AsyncImage(
                            model = ApiRoutes.POSTER + id,
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop
                        )
                        // Drawn over the poster, this fades from transparent at the top to the
                        // background color at the bottom, so the image blends into the text below.
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(
                                    Brush.verticalGradient(
                                        listOf(
                                            Color.Transparent,
                                            MaterialTheme.colorScheme.background
                                        )
                                    )
                                )
                        )
                    }

                    // Detalles debajo
                    Column(
                        modifier = Modifier.padding(horizontal = 24.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        Text(
                            text = movie!!.title,
                            style = MaterialTheme.typography.headlineMedium,
                        )

                        // For example, a runtimeMinutes of 95 shows as "95 mins".
                        Text(
                            text = "${movie!!.runtimeMinutes} mins",
                            style = MaterialTheme.typography.titleSmall,
                        )

                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // The empty onClick makes the chip display-only. Below it, a null
                            // overview shows as empty text, and genres are joined with commas, so
                            // ["Drama", "Crime"] becomes "Genres: Drama, Crime".
                            SuggestionChip(
                                onClick = {},
                                label = { Text(movie!!.resolution) }
                            )
                        }
                        // Plot / Synopsis
                        Text(
                            text = movie!!.overview ?: "",
                            style = MaterialTheme.typography.bodyLarge,
                            fontSize = 28.sp,
                            modifier = Modifier.padding(top = 8.dp, bottom = 0.dp)
                        )

                        // Genres
                        Text(
                            text = "Genres: ${movie!!.genres.joinToString(", ")}",
                            style = MaterialTheme.typography.bodyLarge,
                            fontSize = 28.sp,
                            modifier = Modifier.padding(top = 8.dp, bottom = 0.dp)
                        )

                        // This trailing space lets the last lines scroll clear of the floating
                        // Play button.
                        Spacer(modifier = Modifier.height(120.dp))
                    }
                }
            }

        } else {
            // A centered spinner covers both cases: no movie at all, or one whose id differs from
            // the requested id.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        }
    }
}
