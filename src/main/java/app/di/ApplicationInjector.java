/*
 * Declares the one hook that fills the injected fields of an LVCompanionApplication.
 */
package app.di;

import com.galtaren.android.LVCompanionApplication;

public interface ApplicationInjector {
  void injectApplication(LVCompanionApplication application);
}
