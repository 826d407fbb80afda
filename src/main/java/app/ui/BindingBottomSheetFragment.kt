/*
 * A base bottom sheet that builds its view through a supplied binding factory and keeps the
 * binding only while the view exists. It applies a frameless style with the given style resource.
 * It registers and logs the screen by class name, as the other base fragments do.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.AppStateTracker
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import logging.AppLogger

abstract class BindingBottomSheetFragment<VB: ViewBinding>(
    private val binder: (LayoutInflater, ViewGroup?, Boolean) -> VB,
    private val styleId: Int
) : BottomSheetDialogFragment() {

    private var _binding: VB? = null
    /**
     * Throws IllegalArgumentException if read before onCreateView or after onDestroyView, because
     * the backing field is null then.
     */
    protected val binding: VB get() = requireNotNull(_binding)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs in onCreate so the style is in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_FRAME, styleId)

        AppStateTracker.getInstance()?.addFollowedScreen(this::class.java.simpleName)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        _binding = binder(inflater, container, false)
        val fullView = binding.root

        return fullView
    }

    override fun onDestroyView() {
        this._binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        AppLogger.tag(this::class.java.simpleName).log(TAG_HERE)
    }

    companion object {

        private const val TAG_HERE = "HERE"
    }
}
