/*
 * Defines three destinations, each pairing a display label and rounded Material icon with the
 * route string that AppNavHost registers its composable under.
 */
package com.velreto.movieplayer

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Favorite
import androidx.compose.material.icons.rounded.Home
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.ui.graphics.vector.ImageVector

enum class AppDestinations(
    val label: String,
    val icon: ImageVector,
    val route: String
) {
    HOME("Home", Icons.Rounded.Home, "home"),
    FAVORITES("Favorites", Icons.Rounded.Favorite, "favorites"),
    CONTINUE("Continue", Icons.Rounded.PlayArrow, "continue-watching")
}
