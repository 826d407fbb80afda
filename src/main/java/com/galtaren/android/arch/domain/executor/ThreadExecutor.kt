/*
 * Executor subtype that declares no members of its own.
 */
package com.galtaren.android.arch.domain.executor

import java.util.concurrent.Executor

interface ThreadExecutor : Executor
