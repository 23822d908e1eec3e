package com.velreto.movieplayer.ui.viewmodels;

/**
 * A utility class to help refer to a lazy map key.
 */
@SuppressWarnings("unused")
public final class LoginScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.velreto.movieplayer.ui.viewmodels.LoginScreenViewModel";

  /**
   * Never read; its type ties this holder to the keyed class.
   */
  @SuppressWarnings("unused")
  static LoginScreenViewModel keepFieldType;
}
