/*
 * Fills five fields of an LVCompanionApplication from Dagger providers. The constructor stores one
 * Provider per dependency. injectMembers then asks each provider for an instance and hands it to a
 * matching static setter, which writes the field directly. The setters are static and need no
 * injector instance, so other injection code can call them one at a time with values it already
 * holds.
 */
package app.di;

import com.galtaren.android.LVCompanionApplication;
import analytics.AppStateTracker;
import speaker.horizon.DrateRoRepository;
import data.interceptor.SasTokenInterceptor;
import androidx.work.WorkerFactory;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApplicationMembersInjector implements MembersInjector<LVCompanionApplication> {
  private final Provider<WorkerFactory> workerFactoryProvider;

  private final Provider<MobileServicesSetup> mobileServicesSetupProvider;

  private final Provider<AppStateTracker> crashlyticsCustomKeysBuilderProvider;

  private final Provider<SasTokenInterceptor> sasTokenInterceptorProvider;

  private final Provider<DrateRoRepository> drateRoRepositoryProvider;

  public ApplicationMembersInjector(Provider<WorkerFactory> workerFactoryProvider,
      Provider<MobileServicesSetup> mobileServicesSetupProvider,
      Provider<AppStateTracker> crashlyticsCustomKeysBuilderProvider,
      Provider<SasTokenInterceptor> sasTokenInterceptorProvider,
      Provider<DrateRoRepository> drateRoRepositoryProvider) {
    this.workerFactoryProvider = workerFactoryProvider;
    this.mobileServicesSetupProvider = mobileServicesSetupProvider;
    this.crashlyticsCustomKeysBuilderProvider = crashlyticsCustomKeysBuilderProvider;
    this.sasTokenInterceptorProvider = sasTokenInterceptorProvider;
    this.drateRoRepositoryProvider = drateRoRepositoryProvider;
  }

  @Override
  public void injectMembers(LVCompanionApplication instance) {
    // Each get() runs here at injection time, not in the constructor, so the instances reflect the
    // providers' state when the application is injected. This order fixes which provider is asked
    // first: the worker factory first and the repository last.
    injectWorkerFactory(instance, workerFactoryProvider.get());
    injectMobileServicesSetup(instance, mobileServicesSetupProvider.get());
    injectCrashlyticsCustomKeysBuilder(instance, crashlyticsCustomKeysBuilderProvider.get());
    injectSasTokenInterceptor(instance, sasTokenInterceptorProvider.get());
    injectDrateRoRepository(instance, drateRoRepositoryProvider.get());
  }

  public static void injectDrateRoRepository(LVCompanionApplication instance,
      DrateRoRepository drateRoRepository2) {
    // The value lands in the field named drateRoRepository2, matching the parameter's suffix.
    instance.drateRoRepository2 = drateRoRepository2;
  }

  public static void injectCrashlyticsCustomKeysBuilder(LVCompanionApplication instance,
      AppStateTracker crashlyticsCustomKeysBuilder) {
    // The AppStateTracker is stored in the field lvCrashlyticsCustomKeysBuilder, so the setter and
    // field names do not follow the type name.
    instance.lvCrashlyticsCustomKeysBuilder = crashlyticsCustomKeysBuilder;
  }

  public static void injectMobileServicesSetup(LVCompanionApplication instance, MobileServicesSetup mobileServicesSetup) {
    instance.mobileServicesSetup = mobileServicesSetup;
  }

  public static void injectSasTokenInterceptor(LVCompanionApplication instance,
      SasTokenInterceptor sasTokenInterceptor) {
    instance.sasTokenInterceptor = sasTokenInterceptor;
  }

  public static void injectWorkerFactory(LVCompanionApplication instance, WorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }
}
