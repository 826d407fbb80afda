/*
 * A base fragment that registers its runtime simple class name with the state tracker on creation
 * and logs a fixed marker under that name on every resume.
 */
package app.ui

import android.os.Bundle
import analytics.AppStateTracker
import androidx.fragment.app.Fragment
import logging.AppLogger

abstract class BaseFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The ?. call skips registration when getInstance returns null.
        AppStateTracker.getInstance()?.addFollowedScreen(this::class.java.simpleName)
    }

    override fun onResume() {
        super.onResume()

        AppLogger.tag(this::class.java.simpleName).log(TAG_HERE)
    }

    companion object {

        private const val TAG_HERE = "HERE"
    }
}
