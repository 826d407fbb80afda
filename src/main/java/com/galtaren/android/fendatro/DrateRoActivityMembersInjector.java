package com.galtaren.android.fendatro;

import app.fendatro.ui.SpeakerSharedViewModel;
import dagger.MembersInjector;

public final class DrateRoActivityMembersInjector implements MembersInjector<DrateRoActivity> {
  public static void injectSharedViewModelFactory(DrateRoActivity instance,
      SpeakerSharedViewModel.SpeakerViewModelFactory sharedViewModelFactory) {
    // Assigns the field directly, so sharedViewModelFactory must stay non-private and visible in
    // this package.
    instance.sharedViewModelFactory = sharedViewModelFactory;
  }
}
