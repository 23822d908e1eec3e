package com.velreto.movieplayer.ui.viewmodels;

/**
 * A utility class to help refer to a lazy map key.
 */
@SuppressWarnings("unused")
public final class MovieViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.velreto.movieplayer.ui.viewmodels.MovieViewModel";

  /**
   * Never read; its type ties this holder to the keyed class.
   */
  @SuppressWarnings("unused")
  static MovieViewModel keepFieldType;
}
