/*
 * Application base that owns the app-wide Dagger component and injects the application into it
 * during onCreate. generatedComponent delegates to the component manager. injectMembers casts the
 * result to ApplicationInjector to fill the application's fields.
 */
package app.di;

import android.app.Application;

import com.galtaren.android.LVCompanionApplication;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseApplication extends Application
    implements GeneratedComponentManager {
  private boolean injected = false;
  /**
   * The supplier builds the component and wraps this application in an ApplicationContextModule,
   * so bindings that need the application context can reach it.
   */
  private final ApplicationComponentManager appComponent = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerViewModelFactories_ApplicationComponent.builder().applicationModule(new ApplicationContextModule(
          BaseApplication.this)).build();
    }
  });
  public final ApplicationComponentManager getAppComponent(){
    return appComponent;
  }

  // Injects the application's fields only once.
  protected void injectMembers() {
    if (!injected) {
      // The flag is set before injecting, so a repeated or nested call skips injection even while
      // the first call is still running.
      injected = true;
      ((ApplicationInjector) generatedComponent()).injectApplication((LVCompanionApplication) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getAppComponent().generatedComponent();
  }

  @Override
  public void onCreate() {
    // Fields are injected before the base Application onCreate runs.
    injectMembers();
    super.onCreate();
  }
}
