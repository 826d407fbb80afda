/*
 * Holds the analytics parameters common to every event subclass in one Bundle, which subclasses
 * extend through getBundle during their own construction. The base initializer runs first, so
 * environment id, language, type, version, orientation and the ATG id are present before any
 * subclass key is added.
 */
package analytics2

import android.os.Bundle
import com.galtaren.android.arch.domain.utils.ConfigUtils

abstract class BaseEvent(
    locale: String,
    environmentVersion: String,
    atgId: String? = null
) {

    private val bundle = Bundle().apply {
        putString(PARAM_ENVIRONMENT_ID, ENVIRONMENT_ID_CONNECT)
        putString(PARAM_ENVIRONMENT_LANGUAGE, locale)
        // Environment type is "ppi" when ConfigUtils.isPreprod() returns true and "prd" otherwise.
        if (ConfigUtils.isPreprod()) {
            putString(PARAM_ENVIRONMENT_TYPE, ENVIRONMENT_TYPE_PPI)
        } else {
            putString(PARAM_ENVIRONMENT_TYPE, ENVIRONMENT_TYPE_PRD)
        }
        putString(PARAM_ENVIRONMENT_VERSION, environmentVersion)
        putString(PARAM_SCREEN_ORIENTATION, SCREEN_ORIENTATION_PORTRAIT)
        putString(PARAM_SCREEN_ORIENTATION, SCREEN_ORIENTATION_PORTRAIT)
        putString(PARAM_ATG_ID, atgId ?: "")
    }

    /**
     * Returns the same mutable instance rather than a copy, which is how subclass init blocks add
     * their keys.
     */
    protected fun getBundle() = bundle

    companion object {
        private const val PARAM_ENVIRONMENT_ID = "environmentId"
        private const val PARAM_ENVIRONMENT_LANGUAGE = "environmentLanguage"
        private const val PARAM_ENVIRONMENT_TYPE = "environmentType"
        private const val PARAM_ENVIRONMENT_VERSION = "environmentVersion"
        private const val PARAM_SCREEN_ORIENTATION = "screenOrientation"
        private const val SCREEN_ORIENTATION_PORTRAIT = "portrait"
        private const val ENVIRONMENT_ID_CONNECT = "Connect"
        private const val ENVIRONMENT_TYPE_PPI = "ppi"
        private const val ENVIRONMENT_TYPE_PRD = "prd"
        private const val PARAM_ATG_ID = "ATGID"

    }

}
