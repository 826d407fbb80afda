/*
 * Dagger factory that makes a new GetUserNameUseCase on each get call, using a repository taken
 * from the provider at that moment.
 */
package app.usecase.user;

import javax.inject.Provider;
import dagger.internal.Factory;

import app.user.repository.UserRepository2;

public final class ConcreteFactoryProvider implements Factory {
    public static GetUserNameUseCase create(UserRepository2 userRepository) {
        return new GetUserNameUseCase(userRepository);
    }

  private final Provider<UserRepository2> userRepositoryProvider;

  public ConcreteFactoryProvider(Provider<UserRepository2> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public Object get() {
    // The repository is fetched on every call, so whether instances are shared depends on the
    // provider's scope.
    return create(userRepositoryProvider.get());
  }
}
