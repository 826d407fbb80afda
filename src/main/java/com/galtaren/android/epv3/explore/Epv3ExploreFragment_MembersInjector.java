package com.galtaren.android.epv3.explore;

import app.ui.dialog.ErrorListener;

import dagger.MembersInjector;

/**
 * Assigns the field directly, so the field must stay visible to this package.
 */
public final class Epv3ExploreFragment_MembersInjector implements MembersInjector<Epv3ExploreFragment> {
  public static void injectFactory(Epv3ExploreFragment instance, ErrorListener factory) {
    instance.factory = factory;
  }
}
