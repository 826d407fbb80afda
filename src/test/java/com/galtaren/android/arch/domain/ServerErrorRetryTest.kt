/*
 * Checks that onInternalServerErrorRetry retries a failing Single for server errors up to its
 * limit and passes other HTTP errors straight through.
 */
package com.galtaren.android.arch.domain

import com.galtaren.android.arch.domain.extension.rx2.onInternalServerErrorRetry
import io.reactivex.Single
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response

class ServerErrorRetryTest {

    /**
     * defer runs its block again on every subscription, so each retry adds one to calls[0]; the
     * array gives the lambda a counter it can change.
     */
    private fun failingWith(code: Int, calls: IntArray) = Single.defer {
        calls[0]++
        Single.error<String>(HttpException(Response.error<String>(code, "".toResponseBody())))
    }

    @Test
    fun serverErrorsAreRetriedUpToTheLimitOtherCodesAreNot() {
        val calls = intArrayOf(0)
        failingWith(503, calls).onInternalServerErrorRetry(maxRetries = 2).test().awaitTerminalEvent()
        // For 503 with maxRetries 2, the first call plus two retries makes 3.
        assertEquals(3, calls[0])

        calls[0] = 0
        failingWith(404, calls).onInternalServerErrorRetry(maxRetries = 2).test().awaitTerminalEvent()
        // A 404 is never retried: one call only.
        assertEquals(1, calls[0])
    }
}
