/*
 * Dagger members injector that sets the threadExecutor field of a UseCase. injectMembers takes one
 * ThreadExecutor from the stored provider and hands it to the static injectThreadExecutor, which
 * can also be called directly with a ready value.
 */
package com.galtaren.android.arch.domain.usecase.base;

import com.galtaren.android.arch.domain.executor.ThreadExecutor;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UseCase_MembersInjector implements MembersInjector<UseCase> {
	private final Provider<ThreadExecutor> threadExecutorProvider;

	public UseCase_MembersInjector(Provider<ThreadExecutor> threadExecutorProvider) {
		this.threadExecutorProvider = threadExecutorProvider;
	}

	public static MembersInjector<UseCase> create(
			Provider<ThreadExecutor> threadExecutorProvider) {
		return new UseCase_MembersInjector(threadExecutorProvider);
	}

	@Override
	public void injectMembers(UseCase instance) {
		// The provider is asked again on every call, so injecting twice assigns whatever it yields
		// each time.
		injectThreadExecutor(instance, threadExecutorProvider.get());
	}

	public static void injectThreadExecutor(UseCase instance, ThreadExecutor threadExecutor) {
		instance.threadExecutor = threadExecutor;
	}
}
