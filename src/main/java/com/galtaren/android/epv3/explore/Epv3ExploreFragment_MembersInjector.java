package com.galtaren.android.epv3.explore;

import app.ui.dialog.ErrorListener;

import rz.a_2;

/**
 * Assigns the field directly, so the field must stay visible to this package.
 */
public final class Epv3ExploreFragment_MembersInjector implements a_2<Epv3ExploreFragment> {
  public static void injectFactory(Epv3ExploreFragment instance, ErrorListener factory) {
    instance.factory = factory;
  }
}
