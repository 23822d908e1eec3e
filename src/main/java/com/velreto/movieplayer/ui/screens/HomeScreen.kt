/*
 * Shows a grid of movies from a Hilt-provided view model under a top bar that hides as the grid
 * scrolls, and reloads the movies on pull-to-refresh. The view model's movie list and loading flag
 * are collected as Compose state, so the grid and the refresh indicator recompose when either
 * changes. Tapping a movie passes the string that MovieItem hands back on to onMovieClick.
 */
package com.velreto.movieplayer.ui.screens

import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.velreto.movieplayer.ui.elements.MovieItem
import com.velreto.movieplayer.ui.viewmodels.HomeScreenViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(
    viewModel: HomeScreenViewModel = hiltViewModel(),
    onMovieClick: (String) -> Unit = {}
) {

    val moviesList by viewModel.movieList.collectAsState()
    // Kept as a State object instead of delegated; its value is read when PullToRefreshBox is
    // built, so the indicator follows the view model's loading flag.
    val isRefreshing = viewModel.isLoading.collectAsState()

    // The bar moves only because this behaviour's nestedScrollConnection is attached to the grid
    // below.
    val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()

    Scaffold(
        topBar = {
            TopAppBar(
                title = { HomeScreenTitle() },
                scrollBehavior = scrollBehavior,
            )}
    ) { paddingValues ->

        PullToRefreshBox(
            isRefreshing = isRefreshing.value,
            onRefresh = {
                viewModel.loadMovies()
            },
            modifier = Modifier,
        ) {
            // Each column is exactly 192dp wide, so the column count depends on screen width: a
            // 600dp width fits three columns (576dp), and SpaceEvenly spreads the 24dp left over.
            LazyVerticalGrid(
                modifier = Modifier
                    .padding(paddingValues)
                    .nestedScroll(scrollBehavior.nestedScrollConnection),
                columns = GridCells.FixedSize(192.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {

                // An empty list leaves the grid blank but still pullable.
                items(moviesList) { movie ->

                    MovieItem(
                        movie,
                        Modifier,
                        onClick = { onMovieClick(it) }
                    )
                }
            }
        }
    }
}

@Composable
fun HomeScreenTitle() {
    Text("Home")
}
