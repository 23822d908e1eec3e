/*
 * Builds MovieRepository objects for Dagger from an ApiClient provider. get() resolves the client
 * and passes it to newInstance.
 */
package com.velreto.movieplayer.data.repository;

import com.velreto.movieplayer.data.source.network.ApiClient;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MovieRepository_Factory implements Factory<MovieRepository> {
  private final Provider<ApiClient> clientProvider;

  private MovieRepository_Factory(Provider<ApiClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public MovieRepository get() {
    // A new MovieRepository is made on every call. Whether the ApiClient is shared depends on the
    // provider's scope.
    return newInstance(clientProvider.get());
  }

  public static MovieRepository_Factory create(Provider<ApiClient> clientProvider) {
    return new MovieRepository_Factory(clientProvider);
  }

  public static MovieRepository newInstance(ApiClient client) {
    return new MovieRepository(client);
  }
}
