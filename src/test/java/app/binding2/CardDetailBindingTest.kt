package app.binding2

import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import com.galtaren.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CardDetailBindingTest {

    @Test
    fun bindNamesTheFirstMissingViewInLookupOrder() {
        val inflater = LayoutInflater.from(ApplicationProvider.getApplicationContext())
        val root = CardDetailBinding.inflate(inflater, null, false).root
        // note and value are both gone; value is looked up first.
        for (id in intArrayOf(R.id.note, R.id.value)) root.removeView(root.findViewById(id))

        val error = assertThrows(NullPointerException::class.java) { CardDetailBinding.bind(root) }
        assertEquals("Missing required view with ID: com.galtaren.android:id/value", error.message)
    }
}
