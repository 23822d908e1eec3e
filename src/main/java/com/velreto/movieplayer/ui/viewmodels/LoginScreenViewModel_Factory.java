/*
 * Creates LoginScreenViewModel instances for Dagger. create() stores an AuthRepository provider,
 * and get() resolves it and passes the result to newInstance.
 */
package com.velreto.movieplayer.ui.viewmodels;

import com.velreto.movieplayer.data.repository.AuthRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LoginScreenViewModel_Factory implements Factory<LoginScreenViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private LoginScreenViewModel_Factory(Provider<AuthRepository> authRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public LoginScreenViewModel get() {
    // Each call builds a new view model. The repository it receives is shared across calls only if
    // the provider is scoped.
    return newInstance(authRepositoryProvider.get());
  }

  public static LoginScreenViewModel_Factory create(
      Provider<AuthRepository> authRepositoryProvider) {
    return new LoginScreenViewModel_Factory(authRepositoryProvider);
  }

  public static LoginScreenViewModel newInstance(AuthRepository authRepository) {
    return new LoginScreenViewModel(authRepository);
  }
}
