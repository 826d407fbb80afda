package app.di;

import android.app.Application;

import com.galtaren.android.LVCompanionApplication;

public abstract class BaseApplication extends Application
    implements c00.b_2 {
  private boolean injected = false;
  private final zz.d_2 appComponent = new zz.d_2(new zz.f_2() {
    @Override
    public Object get() {
      return DaggerViewModelFactories_ApplicationComponent.builder().applicationModule(new a00.c_2(
          BaseApplication.this)).build();
    }
  });
  public final zz.d_2 getAppComponent(){
    return appComponent;
  }

  // Injects the application's fields only once.
  protected void injectMembers() {
    // The flag turns later calls into no-ops, so the application's fields are injected at most
    // once.
    if (!injected) {
      injected = true;
      ((ApplicationInjector) f0()).injectApplication((LVCompanionApplication) c00.d_2.a(this));
    }
  }

  @Override
  public final Object f0() {
    return getAppComponent().f0();
  }

  @Override
  public void onCreate() {
    // Injection runs before super.onCreate, so the fields are already set when the superclass's
    // onCreate code runs.
    injectMembers();
    super.onCreate();
  }
}
