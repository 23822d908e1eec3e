/*
 * Shows the sign-in form and hands the typed username, email and password to LoginScreenViewModel
 * when Login is pressed. The field text lives in local Compose state. Loading and error state come
 * from the view model's flows, so the spinner and the error line follow the request. This screen
 * never calls onLoginClick itself; it only passes it to login as onSuccess, leaving navigation to
 * the caller.
 */
package com.velreto.movieplayer.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.velreto.movieplayer.ui.viewmodels.LoginScreenViewModel

@Composable
fun LoginScreen(
    onLoginClick: () -> Unit,
    viewModel: LoginScreenViewModel = hiltViewModel()
) {
    // Plain remember keeps the typed text across recompositions but not across a configuration
    // change, because it is not saveable state.
    var username by remember { mutableStateOf("") }
    var email by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    // collectAsState turns the view model's StateFlows into Compose state, so every change redraws
    // the screen.
    val isLoading by viewModel.isLoading.collectAsState()
    val errorMessage by viewModel.errorMessage.collectAsState()

    Scaffold { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            OutlinedTextField(username, { username = it }, label = { Text("Username") }, singleLine = true)
            OutlinedTextField(email, { email = it }, label = { Text("Email") }, singleLine = true)
            OutlinedTextField(
                password,
                { password = it },
                label = { Text("Password") },
                singleLine = true,
                visualTransformation = PasswordVisualTransformation()
            )
            // SignInTest waits for text containing "Failed to login:" here after a wrong password.
            errorMessage?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            if (isLoading) CircularProgressIndicator()
            // The lambda reads the field state when it runs, so the values sent are those in the
            // fields at the moment of the press.
            Button(onClick = { viewModel.login(username, email, password, onSuccess = onLoginClick) }) {
                Text("Login")
            }
        }
    }
}
