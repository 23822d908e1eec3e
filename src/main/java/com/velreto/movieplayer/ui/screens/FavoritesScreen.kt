/*
 * Shows the favourite movies from the view model in a grid of fixed-width columns under a top bar
 * that collapses on scroll, with pull-to-refresh. The view model's movie list fills the grid and
 * its loading flag drives the refresh indicator. Pulling down calls loadFavourites, and the value
 * from a MovieItem click goes out through onMovieClick.
 */
package com.velreto.movieplayer.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.velreto.movieplayer.ui.elements.MovieItem
import com.velreto.movieplayer.ui.viewmodels.FavouritesScreenViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FavoriteScreen(
    viewModel: FavouritesScreenViewModel = hiltViewModel(),
    onMovieClick: (movieId: String) -> Unit = {},
) {
    // Each new emission of either flow recomposes the screen.
    val list by viewModel.movieList.collectAsState()
    val refreshing by viewModel.isLoading.collectAsState()

    // The bar only hides and reappears because the grid below forwards its scroll through this
    // behaviour's nestedScrollConnection.
    val topAppBarScrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()

    Scaffold(
        topBar = {
           TopAppBar(
               title = { Text(text = "app") },
               scrollBehavior = topAppBarScrollBehavior,
           )
        }
    ) {
        PullToRefreshBox(
            isRefreshing = refreshing,
            onRefresh = remember(viewModel) { {
                // remember(viewModel) keeps one refresh lambda across recompositions until the
                // view model instance changes.
                viewModel.loadFavourites()
            } },
            modifier = Modifier.fillMaxSize()
        ) {
            LazyVerticalGrid(
                columns = GridCells.FixedSize(192.dp),
                modifier = Modifier
                    .padding(it)
                    .nestedScroll(topAppBarScrollBehavior.nestedScrollConnection),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {

                // With a null key, item state is tied to position rather than to a movie.
                items(list.size, key = null) {
                    val movie = list[it]

                    MovieItem(
                        movie = movie,
                        modifier = Modifier,
                        onClick = remember(onMovieClick) {
                            {
                                onMovieClick(it)
                            }
                        },
                    )
                }
            }
        }
    }
}
