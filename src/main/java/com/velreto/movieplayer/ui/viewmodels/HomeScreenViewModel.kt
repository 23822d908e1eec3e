/*
 * Loads the movie list from the repository when created and on each loadMovies call, publishing
 * the list, a loading flag and an error message as state flows that the UI observes.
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
class HomeScreenViewModel @Inject constructor(
    private val movieRepository: MovieRepository,
) : ViewModel() {
    val movieList = MutableStateFlow<List<Movie>>(listOf())
    val isLoading = MutableStateFlow(false)
    val errorMessage = MutableStateFlow<String?>(null)

    init {
        loadMovies()
    }

    fun loadMovies() {
        viewModelScope.launch {
            isLoading.value = true
            // Cleared before each attempt so that a successful retry hides the old error; a
            // failure leaves movieList as it was.
            errorMessage.value = null
            try {
                movieList.value = movieRepository.getMovies()
            } catch (e: Exception) {
                errorMessage.value = "Failed to load movies: ${e.localizedMessage}"
                e.printStackTrace()
            } finally {
                // Runs on both success and failure, so the loading flag always ends false.
                isLoading.value = false
            }
        }
    }
}
