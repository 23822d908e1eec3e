/*
 * Creates FavouritesScreenViewModel instances for Dagger. create() stores a MovieRepository
 * provider, and get() resolves it and passes the result to newInstance.
 */
package com.velreto.movieplayer.ui.viewmodels;

import com.velreto.movieplayer.data.repository.MovieRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FavouritesScreenViewModel_Factory implements Factory<FavouritesScreenViewModel> {
  private final Provider<MovieRepository> movieRepositoryProvider;

  private FavouritesScreenViewModel_Factory(Provider<MovieRepository> movieRepositoryProvider) {
    this.movieRepositoryProvider = movieRepositoryProvider;
  }

  @Override
  public FavouritesScreenViewModel get() {
    // The provider is consulted on each call, and each call returns a new view model. Whether the
    // repository is shared depends on the provider's scope.
    return newInstance(movieRepositoryProvider.get());
  }

  public static FavouritesScreenViewModel_Factory create(
      Provider<MovieRepository> movieRepositoryProvider) {
    return new FavouritesScreenViewModel_Factory(movieRepositoryProvider);
  }

  public static FavouritesScreenViewModel newInstance(MovieRepository movieRepository) {
    return new FavouritesScreenViewModel(movieRepository);
  }
}
