/*
 * Builds the app's top-level layout, where one navigation controller drives both the bottom tab
 * bar and AppNavHost, which fills the Scaffold's content area. The current back-stack entry's
 * route is read as Compose state, so each navigation recomposes this function to show or hide the
 * bar and to mark the selected tab.
 */
package com.velreto.movieplayer

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController

@Composable
fun MovieApp() {
    val controller = rememberNavController()
    val backStackEntry by controller.currentBackStackEntryAsState()
    // A null route, before the nav graph has put anything on the stack, also keeps the bar hidden.
    val currentRoute = backStackEntry?.destination?.route

    Scaffold(
        bottomBar = {
            // Hidden until the user has signed in.
            if (currentRoute != null && currentRoute != "login") {
                NavigationBar {
                    // With launchSingleTop, tapping the tab already on top does not push a second
                    // copy of that destination.
                    AppDestinations.entries.forEach { destination ->
                        NavigationBarItem(
                            selected = currentRoute == destination.route,
                            onClick = { controller.navigate(destination.route) { launchSingleTop = true } },
                            icon = { Icon(destination.icon, contentDescription = null) },
                            label = { Text(destination.label) }
                        )
                    }
                }
            }
        }
    ) { paddingValues ->
        AppNavHost(controller, Modifier.padding(paddingValues))
    }
}
