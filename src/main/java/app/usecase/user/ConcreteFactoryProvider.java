package app.usecase.user;

import factory.ViewModelKeyProvider;

import app.user.repository.UserRepository2;

public final class ConcreteFactoryProvider implements ViewModelKeyProvider {
    public static GetUserNameUseCase create(UserRepository2 userRepository) {
        // Returns a new use case on every call, and nothing is cached.
        return new GetUserNameUseCase(userRepository);
    }
}
