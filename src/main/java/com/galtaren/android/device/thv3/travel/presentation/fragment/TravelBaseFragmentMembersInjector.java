/*
 * Sets the dialogComponent field of any BaseTravelFormFragment, whatever its travel type T and
 * view binding VB, from a CalendarDialogComponent provider.
 */
package com.galtaren.android.device.thv3.travel.presentation.fragment;

import com.galtaren.android.device.thv3.travel.presentation.fragment.calendar.CalendarDialogComponent;
import com.galtaren.data.thv3.travel.model.ITravel;
import dagger.MembersInjector;

/**
 * Sets the injected field of {@link BaseTravelFormFragment}.
 */
public final class TravelBaseFragmentMembersInjector<T extends ITravel, VB extends androidx.viewbinding.ViewBinding>
    implements MembersInjector<BaseTravelFormFragment<T, VB>> {
  private final javax.inject.Provider<CalendarDialogComponent> dialogComponentProvider;

  public TravelBaseFragmentMembersInjector(javax.inject.Provider<CalendarDialogComponent> dialogComponentProvider) {
    this.dialogComponentProvider = dialogComponentProvider;
  }

  @Override
  public void injectMembers(BaseTravelFormFragment<T, VB> instance) {
    // The provider is called at injection time, once per injectMembers call.
    injectCalendarDialog(instance, dialogComponentProvider.get());
  }

  /**
   * Generic over T and VB so one static method serves every BaseTravelFormFragment subtype; it
   * assigns the field directly and performs no null check.
   */
  public static <T extends ITravel, VB extends androidx.viewbinding.ViewBinding> void injectCalendarDialog(
      BaseTravelFormFragment<T, VB> fragment, CalendarDialogComponent dialogComponent) {
    fragment.dialogComponent = dialogComponent;
  }
}
