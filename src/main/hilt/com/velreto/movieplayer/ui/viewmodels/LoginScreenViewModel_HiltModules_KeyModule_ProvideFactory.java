/*
 * Supplies KeyModule's constant true to Dagger as a Factory<Boolean> backed by one shared,
 * stateless instance.
 */
package com.velreto.movieplayer.ui.viewmodels;

import dagger.internal.Factory;

public final class LoginScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LoginScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Each caller gets the same object, which the JVM builds when the holder class is first
    // touched.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LoginScreenViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final LoginScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LoginScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
