package com.galtaren.android.arch.domain.extension

/**
 * Marks a function whose returned flow goes through the flow debug wrappers
 * ([flowDebugImpl]).
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.SOURCE)
annotation class FlowDebug
