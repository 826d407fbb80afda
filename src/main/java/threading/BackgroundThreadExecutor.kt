package threading

import com.galtaren.android.arch.domain.executor.ThreadExecutor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class BackgroundThreadExecutor : ThreadExecutor {

	companion object {
		private val keepAliveUnit = TimeUnit.SECONDS
	}

	/**
	 * The queue has no practical bound, so tasks wait in it and the pool stays at its three core
	 * threads rather than growing to five.
	 */
	private val executor = ThreadPoolExecutor(
		3,
		5,
		10,
		keepAliveUnit,
		LinkedBlockingQueue()
	)

	override fun execute(runnable: Runnable) {
		executor.execute(runnable)
	}
}
