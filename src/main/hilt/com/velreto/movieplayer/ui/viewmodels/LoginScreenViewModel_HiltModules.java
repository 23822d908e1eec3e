/*
 * Registers LoginScreenViewModel in two Dagger maps under one lazy class key. BindsModule maps the
 * key to the view model as a ViewModel, and KeyModule maps the same key to true.
 */
package com.velreto.movieplayer.ui.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LoginScreenViewModel_HiltModules {
  private LoginScreenViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LoginScreenViewModel.class)
    public abstract ViewModel binds(LoginScreenViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LoginScreenViewModel.class)
    public static boolean provide() {
      // The value is a constant true, so the entry carries nothing beyond its key.
      return true;
    }
  }
}
