package com.galtaren.android.travel;

import dagger.MembersInjector;

public final class TravelServiceMembersInjector implements MembersInjector<Thv3OpenTravelService> {
  /**
   * Assigns the model field directly, so that field cannot be private.
   */
  public static void injectModel(Thv3OpenTravelService i, Thv3OpenTravelModel model) {
    i.model = model;
  }
}
