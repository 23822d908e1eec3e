package com.velreto.movieplayer.ui.viewmodels;

/**
 * A utility class to help refer to a lazy map key.
 */
@SuppressWarnings("unused")
public final class MovieViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal the class's fully qualified name; moving or renaming it breaks it.
   */
  public static String lazyClassKeyName = "com.velreto.movieplayer.ui.viewmodels.MovieViewModel";

  @SuppressWarnings("unused")
  static MovieViewModel keepFieldType;
}
