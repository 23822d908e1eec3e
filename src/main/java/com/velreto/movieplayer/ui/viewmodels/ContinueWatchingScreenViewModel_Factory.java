/*
 * Creates ContinueWatchingScreenViewModel instances for Dagger. create() wraps a MovieRepository
 * provider, and each get() pulls a repository from it and hands it to newInstance.
 */
package com.velreto.movieplayer.ui.viewmodels;

import com.velreto.movieplayer.data.repository.MovieRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ContinueWatchingScreenViewModel_Factory implements Factory<ContinueWatchingScreenViewModel> {
  private final Provider<MovieRepository> movieRepositoryProvider;

  private ContinueWatchingScreenViewModel_Factory(
      Provider<MovieRepository> movieRepositoryProvider) {
    this.movieRepositoryProvider = movieRepositoryProvider;
  }

  @Override
  public ContinueWatchingScreenViewModel get() {
    // Asks the provider on every call, so each get() yields a fresh view model. Repeated gets
    // share a repository only if the provider is scoped.
    return newInstance(movieRepositoryProvider.get());
  }

  public static ContinueWatchingScreenViewModel_Factory create(
      Provider<MovieRepository> movieRepositoryProvider) {
    return new ContinueWatchingScreenViewModel_Factory(movieRepositoryProvider);
  }

  public static ContinueWatchingScreenViewModel newInstance(MovieRepository movieRepository) {
    return new ContinueWatchingScreenViewModel(movieRepository);
  }
}
