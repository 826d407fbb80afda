package com.galtaren.android.thv3.explore;

import app.ui.dialog.ErrorListener;
import dagger.MembersInjector;

/**
 * Sets the injected members of Thv3PresentationFragment.
 */
public final class Thv3PresentationFragmentMembersInjector implements MembersInjector<Thv3PresentationFragment> {
  /**
   * The ErrorListener is stored in a field named factory.
   */
  public static void injectFactory(Thv3PresentationFragment instance, ErrorListener factory) {
    instance.factory = factory;
  }

  public static void injectPresenter(Thv3PresentationFragment instance,
      ThemePresentationAdapter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Same type as presenter; separate setters keep the two fields apart.
   */
  public static void injectNavigator(Thv3PresentationFragment instance,
      ThemePresentationAdapter navigator) {
    instance.navigator = navigator;
  }
}
