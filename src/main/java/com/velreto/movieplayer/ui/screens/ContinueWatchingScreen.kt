/*
 * Shows a pull-to-refresh grid of movies with saved playback progress. The grid reads both of its
 * states from flows on the view model, and pulling asks the view model to reload. The top bar
 * shares the grid's scroll through a nested-scroll connection, so it hides and reappears as the
 * grid scrolls.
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.velreto.movieplayer.ui.elements.MovieItem
import com.velreto.movieplayer.ui.viewmodels.ContinueWatchingScreenViewModel

/**
 * The opt-in covers the experimental Material 3 top app bar, its scroll behavior and
 * PullToRefreshBox. The default onMovieClick does nothing.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ContinueWatchingScreen(
    viewModel: ContinueWatchingScreenViewModel = hiltViewModel(),
    onMovieClick: (String) -> Unit = {}

) {
    val progressList by viewModel.progressList.collectAsState()
    // The refresh spinner shows for as long as the view model reports it is loading.
    val isRefreshing by viewModel.isLoading.collectAsState()

    val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()

    Scaffold(
        modifier = Modifier,
        topBar = {
            TopAppBar(
                title = { Text("Continue Watching") },
                scrollBehavior = scrollBehavior
            )
        }
    ) { innerPadding ->
        PullToRefreshBox(
            isRefreshing,
            onRefresh = { viewModel.loadContinueWatching() },
            Modifier.fillMaxSize()
        ) {
            // FixedSize fits as many 192dp columns as the width allows, and SpaceEvenly spreads
            // the leftover width. For example, 400dp gives two columns and spreads the remaining
            // 16dp.
            LazyVerticalGrid(
                columns = GridCells.FixedSize(192.dp),
                modifier = Modifier
                    .padding(innerPadding)
                    .nestedScroll(scrollBehavior.nestedScrollConnection),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                // Each entry passes its movie data and saved seconds to MovieItem, and the String
                // from MovieItem's click is forwarded to onMovieClick.
                items(progressList) { item ->
                    MovieItem(
                        item.movieData,
                        Modifier,
                        item.seconds,
                        { onMovieClick(it) })
                }
            }
        }
    }
}
