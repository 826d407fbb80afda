/*
 * Dagger factory that makes a new GetUserEmailUseCase on each get call, using a repository taken
 * from the provider at that moment.
 */
package app.usecase.user;

import javax.inject.Provider;
import dagger.internal.Factory;

import app.user.repository.UserRepository2;

public final class ModuleFactoryProvider implements Factory {
    public static GetUserEmailUseCase create(UserRepository2 userRepository) {
        return new GetUserEmailUseCase(userRepository);
    }

  private final Provider<UserRepository2> userRepositoryProvider;

  public ModuleFactoryProvider(Provider<UserRepository2> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public Object get() {
    // The repository is fetched on every call, so whether instances are shared depends on the
    // provider's scope.
    return create(userRepositoryProvider.get());
  }
}
