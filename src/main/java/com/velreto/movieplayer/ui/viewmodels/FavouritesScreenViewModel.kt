/*
 * Loads the favourite movies from MovieRepository as soon as the view model is created, and
 * exposes them to the screen as StateFlows together with loading and error state. Each load first
 * clears the error and sets isLoading, and the finally block resets isLoading on success and on
 * failure.
 */
package com.velreto.movieplayer.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velreto.movieplayer.data.model.Movie
import com.velreto.movieplayer.data.repository.MovieRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import jakarta.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class FavouritesScreenViewModel @Inject constructor(
    private val movieRepository: MovieRepository,
) : ViewModel() {
    val movieList = MutableStateFlow<List<Movie>>(listOf())
    val isLoading = MutableStateFlow(false)
    val errorMessage = MutableStateFlow<String?>(null)

    init {
        loadFavourites()
    }

    fun loadFavourites() {
        viewModelScope.launch {
            isLoading.value = true
            errorMessage.value = null
            try {
                movieList.value = movieRepository.getFavorites()
            } catch (e: Exception) {
                errorMessage.value = "Failed to load favourites: ${e.localizedMessage}"
                e.printStackTrace()
            } finally {
                isLoading.value = false
            }
        }
    }
}
