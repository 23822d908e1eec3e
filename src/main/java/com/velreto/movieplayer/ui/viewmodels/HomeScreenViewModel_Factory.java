/*
 * Creates HomeScreenViewModel instances for Dagger. create() stores a MovieRepository provider,
 * and get() resolves it and passes the result to newInstance.
 */
package com.velreto.movieplayer.ui.viewmodels;

import com.velreto.movieplayer.data.repository.MovieRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HomeScreenViewModel_Factory implements Factory<HomeScreenViewModel> {
  private final Provider<MovieRepository> movieRepositoryProvider;

  private HomeScreenViewModel_Factory(Provider<MovieRepository> movieRepositoryProvider) {
    this.movieRepositoryProvider = movieRepositoryProvider;
  }

  @Override
  public HomeScreenViewModel get() {
    // Each call builds a new view model. The repository it receives is shared across calls only if
    // the provider is scoped.
    return newInstance(movieRepositoryProvider.get());
  }

  public static HomeScreenViewModel_Factory create(
      Provider<MovieRepository> movieRepositoryProvider) {
    return new HomeScreenViewModel_Factory(movieRepositoryProvider);
  }

  public static HomeScreenViewModel newInstance(MovieRepository movieRepository) {
    return new HomeScreenViewModel(movieRepository);
  }
}
