package app.di;

import com.galtaren.android.LVCompanionApplication;
import analytics.AppStateTracker;
import speaker.horizon.DrateRoRepository;
import data.interceptor.SasTokenInterceptor;

/**
 * The setters write the fields directly, so those fields on LVCompanionApplication cannot be
 * private. Each call overwrites the previous value, and a null argument is stored as it is.
 */
public final class ApplicationMembersInjector implements rz.a_2<LVCompanionApplication> {

  public static void injectDrateRoRepository(LVCompanionApplication instance,
      DrateRoRepository drateRoRepository2) {
    instance.drateRoRepository2 = drateRoRepository2;
  }

  public static void injectCrashlyticsCustomKeysBuilder(LVCompanionApplication instance,
      AppStateTracker crashlyticsCustomKeysBuilder) {
    instance.crashlyticsCustomKeysBuilder = crashlyticsCustomKeysBuilder;
  }

  public static void injectMobileServicesSetup(LVCompanionApplication instance, MobileServicesSetup mobileServicesSetup) {
    instance.mobileServicesSetup = mobileServicesSetup;
  }

  public static void injectSasTokenInterceptor(LVCompanionApplication instance,
      SasTokenInterceptor sasTokenInterceptor) {
    instance.sasTokenInterceptor = sasTokenInterceptor;
  }

  public static void injectWorkerFactory(LVCompanionApplication instance, k4.a_2 workerFactory) {
    instance.workerFactory = workerFactory;
  }
}
