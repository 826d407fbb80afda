/*
 * Dagger members injector that assigns ACalendarFragment's dialogComponent field from a Provider
 * of CalendarDialogComponent.
 */
package com.galtaren.android.device.thv3.travel.presentation.fragment.calendar;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ACalendarFragment_MembersInjector implements MembersInjector<ACalendarFragment> {
  private final Provider<CalendarDialogComponent> dialogComponentProvider;

  public ACalendarFragment_MembersInjector(Provider<CalendarDialogComponent> dialogComponentProvider) {
    this.dialogComponentProvider = dialogComponentProvider;
  }

  public static MembersInjector<ACalendarFragment> create(
      Provider<CalendarDialogComponent> dialogComponentProvider) {
    return new ACalendarFragment_MembersInjector(dialogComponentProvider);
  }

  @Override
  public void injectMembers(ACalendarFragment instance) {
    // The provider is queried on each injectMembers call, so each injection takes whatever it
    // supplies at that moment.
    injectDialogComponent(instance, dialogComponentProvider.get());
  }

  public static void injectDialogComponent(ACalendarFragment instance,
      CalendarDialogComponent dialogComponent) {
    // A direct field write, so dialogComponent must be visible within this package.
    instance.dialogComponent = dialogComponent;
  }
}
