package health.huawei

import androidx.test.core.app.ApplicationProvider
import com.galtaren.data.thv3.health.model.EHealthDataType
import health.errors.HealthServiceUnavailableException
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HuaweiHealthDataSourceTest {

    private val source = HuaweiHealthDataSource(ApplicationProvider.getApplicationContext())

    @Test
    fun missingHmsFailsStateAndReadWithUnwrappedUnavailableError() {
        source.getState().test().assertError(HealthServiceUnavailableException::class.java)
        source.readData(setOf(EHealthDataType.STEP_COUNT)).test()
            .assertError(HealthServiceUnavailableException::class.java)
        assertTrue(source.getGrantedDataTypes().isEmpty())
    }
}
