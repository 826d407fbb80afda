/*
 * A base fragment that creates its view from a supplied binding factory. It holds the binding only
 * between onCreateView and onDestroyView, and registers and logs the screen by class name.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.AppStateTracker
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import logging.AppLogger

abstract class BindingFragment<VB: ViewBinding>(
    private val binder: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : Fragment() {

    var bindingField: VB? = null

    /**
     * Throws IllegalArgumentException whenever bindingField is null, such as after onDestroyView.
     */
    val binding: VB get() = requireNotNull(bindingField)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppStateTracker.getInstance()?.addFollowedScreen(this::class.java.simpleName)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bindingField = binder(inflater, container, false)
        val fullView = binding.root

        return fullView
    }

    override fun onDestroyView() {
        // Cleared before calling super so the fragment holds no reference to the destroyed view
        // hierarchy.
        this.bindingField = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        AppLogger.tag(this::class.java.simpleName).log(TAG_HERE)
    }

    companion object {

        private const val TAG_HERE = "HERE"
    }
}
