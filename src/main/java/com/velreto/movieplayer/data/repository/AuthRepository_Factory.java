/*
 * Builds AuthRepository objects for Dagger from an ApiClient provider. get() resolves the client
 * and passes it to newInstance.
 */
package com.velreto.movieplayer.data.repository;

import com.velreto.movieplayer.data.source.network.ApiClient;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AuthRepository_Factory implements Factory<AuthRepository> {
  private final Provider<ApiClient> clientProvider;

  private AuthRepository_Factory(Provider<ApiClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public AuthRepository get() {
    // A new AuthRepository is made on every call. Whether the ApiClient is shared depends on the
    // provider's scope.
    return newInstance(clientProvider.get());
  }

  public static AuthRepository_Factory create(Provider<ApiClient> clientProvider) {
    return new AuthRepository_Factory(clientProvider);
  }

  public static AuthRepository newInstance(ApiClient client) {
    return new AuthRepository(client);
  }
}
