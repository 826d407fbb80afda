/*
 * Sets the travel model on a service: injectMembers takes one model from the provider on each call
 * and hands it to the static injectModel, which only assigns the field and can also be called on
 * its own.
 */
package com.galtaren.android.travel;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TravelServiceMembersInjector implements MembersInjector<Thv3OpenTravelService> {
  private final Provider<Thv3OpenTravelModel> modelProvider;

  public TravelServiceMembersInjector(Provider<Thv3OpenTravelModel> modelProvider) {
    this.modelProvider = modelProvider;
  }

  @Override
  public void injectMembers(Thv3OpenTravelService instance) {
    injectModel(instance, modelProvider.get());
  }

  public static void injectModel(Thv3OpenTravelService i, Thv3OpenTravelModel model) {
    i.thv3OpenTravelServiceModel = model;
  }
}
