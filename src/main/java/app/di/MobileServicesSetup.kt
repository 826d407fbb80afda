/*
 * Hands the injected context to Huawei Mobile Services only when it is an Application; any other
 * context is logged, and setup is skipped.
 */
package app.di

import android.app.Application
import android.content.Context
import com.huawei.hms.api.HuaweiMobileServicesUtil
import logging.AppLogger

class MobileServicesSetup(private val context: Context) {

    fun setupMobileServices() {
        when (context) {
            is Application -> HuaweiMobileServicesUtil.setApplication(context)
            else -> AppLogger.log(TAG, "context is not an application -> unable to setup Huawei Mobile Services")
        }
    }

    companion object {
        private const val TAG = "MobileServicesSetup"
    }
}
