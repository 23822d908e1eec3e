/*
 * Provides two composable lambdas that draw the replay and forward vector icons at 40 dp, tinted
 * with the theme's primaryContainer color. Because they are object properties, callers receive the
 * same lambda instances each time they pass them as slot content.
 */
package com.velreto.movieplayer.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

import com.velreto.movieplayer.R

object VideoPlayerScreenSingletons {
    /**
     * The content description is null, so screen readers skip the icon, and any label has to come
     * from the surrounding control.
     */
    internal val replayIcon: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.rounded_replay_10_24),
            contentDescription = null,
            modifier = Modifier.size(40.dp),
            tint = MaterialTheme.colorScheme.primaryContainer
        )
    }

    /**
     * Same size, tint and null description as replayIcon; only the drawable differs.
     */
    internal val forwardIcon: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.rounded_forward_10_24),
            contentDescription = null,
            modifier = Modifier.size(40.dp),
            tint = MaterialTheme.colorScheme.primaryContainer
        )
    }
}
