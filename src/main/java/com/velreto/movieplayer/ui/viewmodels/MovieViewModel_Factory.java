/*
 * Creates MovieViewModel instances for Dagger from two providers, one for MovieRepository and one
 * for AuthRepository. get() resolves both and passes them to newInstance in constructor order.
 */
package com.velreto.movieplayer.ui.viewmodels;

import com.velreto.movieplayer.data.repository.AuthRepository;
import com.velreto.movieplayer.data.repository.MovieRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MovieViewModel_Factory implements Factory<MovieViewModel> {
  private final Provider<MovieRepository> movieRepositoryProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private MovieViewModel_Factory(Provider<MovieRepository> movieRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    this.movieRepositoryProvider = movieRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public MovieViewModel get() {
    // Java evaluates the arguments left to right, so the MovieRepository is fetched before the
    // AuthRepository. Each call builds a new view model.
    return newInstance(movieRepositoryProvider.get(), authRepositoryProvider.get());
  }

  public static MovieViewModel_Factory create(Provider<MovieRepository> movieRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    return new MovieViewModel_Factory(movieRepositoryProvider, authRepositoryProvider);
  }

  /**
   * The parameter order here must match the MovieViewModel constructor.
   */
  public static MovieViewModel newInstance(MovieRepository movieRepository,
      AuthRepository authRepository) {
    return new MovieViewModel(movieRepository, authRepository);
  }
}
