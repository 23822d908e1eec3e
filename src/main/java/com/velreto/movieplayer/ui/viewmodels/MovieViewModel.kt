package com.velreto.movieplayer.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velreto.movieplayer.data.model.Movie
import com.velreto.movieplayer.data.repository.AuthRepository
import com.velreto.movieplayer.data.repository.MovieRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import jakarta.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class MovieViewModel @Inject constructor(
    private val movieRepository: MovieRepository,
    private val authRepository: AuthRepository
) : ViewModel() {
    private val _movie = MutableStateFlow<Movie?>(null)
    val movie: StateFlow<Movie?> = _movie
    private var loadJob: Job? = null

    fun loadMovie(id: String) {
        // Cleared first so the previous movie is not shown while the new one loads, and the
        // earlier load is cancelled so that it can't overwrite the new one.
        _movie.value = null
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            try {
                _movie.value = movieRepository.getMovie(id)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * This is not a suspend function, so the token is read on the caller's thread.
     */
    fun getAccessToken(): String {
        return authRepository.getAuthToken()
    }
}
