/*
 * Builds the navigation graph main_graph, which opens on login and then moves to home with login
 * dropped from the back stack. Home, favorites and continue-watching each send a chosen movie id
 * to movie/{id}. The details screen there sends the id on to player/{id}, and both of those
 * screens take their MovieViewModel from the main_graph entry.
 */
package com.velreto.movieplayer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.velreto.movieplayer.ui.screens.ContinueWatchingScreen
import com.velreto.movieplayer.ui.screens.FavoriteScreen
import com.velreto.movieplayer.ui.screens.HomeScreen
import com.velreto.movieplayer.ui.screens.LoginScreen
import com.velreto.movieplayer.ui.screens.MovieDetailsScreen
import com.velreto.movieplayer.ui.screens.VideoPlayerScreen
import com.velreto.movieplayer.ui.viewmodels.MovieViewModel

@Composable
fun AppNavHost(
    controller: NavHostController,
    modifier: Modifier = Modifier
) {
    // The graph's own route, main_graph, is what both movie destinations look up with
    // getBackStackEntry, which throws if no entry with that route is on the back stack.
    NavHost(
        navController = controller,
        startDestination = "login",
        modifier = modifier,
        route = "main_graph"
    ) {
        composable("login") {
            // popUpTo login with inclusive removes the login entry before home is pushed, so
            // pressing back on home leaves the graph instead of returning to login.
            LoginScreen(
                onLoginClick = {
                    controller.navigate(AppDestinations.HOME.route) { popUpTo("login") { inclusive = true } }
                    controller.clearBackStack("login")
                }
            )
        }

        // The movie id goes into the route text as is, so it has to fit in one path segment: for
        // example, id 42 gives movie/42, which matches movie/{id} with id "42".
        composable(AppDestinations.HOME.route) {
            HomeScreen(
                onMovieClick = { movieId ->
                    controller.navigate("movie/$movieId")
                }
            )
        }

        composable(AppDestinations.FAVORITES.route) {
            FavoriteScreen(
                onMovieClick = { movieId ->
                    controller.navigate("movie/$movieId")
                }
            )
        }

        composable(AppDestinations.CONTINUE.route) {
            ContinueWatchingScreen(
                onMovieClick = { movieId ->
                    controller.navigate("movie/$movieId")
                }
            )
        }

        composable(
            route = "movie/{id}",
            arguments = listOf(navArgument("id") { type = NavType.StringType })
        ) { backStackEntry ->
            // Scoped to the graph entry so details and player share one view model
            val parentEntry = remember(backStackEntry) {
                // Keyed on the entry, so the graph entry is looked up once per details entry
                // rather than on every recomposition.
                controller.getBackStackEntry("main_graph")
            }
            val sharedViewModel = hiltViewModel<MovieViewModel>(parentEntry)
            MovieDetailsScreen(
                id = backStackEntry.arguments?.getString("id") ?: "",
                onPlayClick = { movieId ->
                    controller.navigate("player/$movieId")
                },
                viewModel = sharedViewModel
            )
        }

        // The id argument is the movie id handed over by the details screen.
        composable(
            route = "player/{id}",
            arguments = listOf(navArgument("id") { type = NavType.StringType })
        ) { backStackEntry ->
            val parentEntry = remember(backStackEntry) {
                controller.getBackStackEntry("main_graph")
            }
            val sharedViewModel = hiltViewModel<MovieViewModel>(parentEntry)
            // Uses the same empty-id fallback as the details screen, and receives the same view
            // model instance for as long as the main_graph entry lives.
            VideoPlayerScreen(backStackEntry.arguments?.getString("id") ?: "", sharedViewModel)
        }
    }
}
