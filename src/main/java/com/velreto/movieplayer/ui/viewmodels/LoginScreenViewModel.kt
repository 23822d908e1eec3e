/*
 * Runs a login through the auth repository, exposing a loading flag and an error message as state
 * flows, and calls onSuccess only when the repository call returns without throwing.
 */
package com.velreto.movieplayer.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velreto.movieplayer.data.repository.AuthRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import jakarta.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class LoginScreenViewModel @Inject constructor(
    private val authRepository: AuthRepository
) : ViewModel() {
    val isLoading = MutableStateFlow(false)
    val errorMessage = MutableStateFlow<String?>(null)

    fun login(username: String, email: String, password: String, onSuccess: () -> Unit) {
        viewModelScope.launch {
            isLoading.value = true
            errorMessage.value = null
            try {
                authRepository.login(username, email, password)
                // Runs inside the coroutine after login returns, so it is reached only on success;
                // an exception thrown by the callback is also caught and reported as a login
                // failure.
                onSuccess()
            } catch (e: Exception) {
                errorMessage.value = "Failed to login: ${e.localizedMessage}"
                e.printStackTrace()
            } finally {
                isLoading.value = false
            }
        }
    }
}
