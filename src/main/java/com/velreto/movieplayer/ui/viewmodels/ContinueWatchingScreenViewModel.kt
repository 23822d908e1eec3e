/*
 * Loads the continue-watching progress list from MovieRepository as soon as the view model is
 * created, and exposes it to the screen as StateFlows together with loading and error state. Each
 * load first clears the error and sets isLoading, and the finally block always resets isLoading,
 * whether the load worked or failed.
 */
package com.velreto.movieplayer.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velreto.movieplayer.data.model.Progress
import com.velreto.movieplayer.data.repository.MovieRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import jakarta.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ContinueWatchingScreenViewModel @Inject constructor(
    private val movieRepository: MovieRepository,
) : ViewModel() {
    val progressList = MutableStateFlow<List<Progress>>(listOf())
    val isLoading = MutableStateFlow(false)
    val errorMessage = MutableStateFlow<String?>(null)

    init {
        loadContinueWatching()
    }

    fun loadContinueWatching() {
        viewModelScope.launch {
            isLoading.value = true
            errorMessage.value = null
            try {
                progressList.value = movieRepository.getContinueWatching()
            } catch (e: Exception) {
                errorMessage.value = "Failed to load continue watching: ${e.localizedMessage}"
                e.printStackTrace()
            } finally {
                isLoading.value = false
            }
        }
    }
}
