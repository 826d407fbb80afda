/*
 * Checks the error extensions: the generic message with a padded code appended, the details string
 * of an exception without a code, and whether a network error must be shown.
 */
package app.ui2

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.galtaren.android.R
import com.galtaren.android.arch.domain.exception.GenericException
import java.net.UnknownHostException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ErrorMessagesTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun messageCarriesZeroPaddedCodeAndDetailsFallBackToClassNameWithoutCode() {
        val generic = context.getString(R.string.genericError_message)

        // Code 42 is padded to four digits and appended in parentheses after the generic message.
        assertEquals("$generic (0042)", GenericException(message = null, cause = null, genericCode = 42).getErrorMessage(context))
        val noCode = IllegalStateException("boom")
        // With no code, the details are the class's full name, a space and then the message.
        assertEquals("java.lang.IllegalStateException boom", noCode.getErrorDetails(context))
        // An unknown host error is expected to stay hidden.
        assertFalse(UnknownHostException().mustBeVisible())
    }
}
