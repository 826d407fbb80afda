package settings

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import app.ui.BaseFragment
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Base of the watch settings screens' fragments, in the part Hilt generates for them: view models
 * come from the activity's Hilt component, and [inject] fills the fragment's members once, on its
 * first attach.
 */
abstract class ComposeSettingsFragment : BaseFragment(), GeneratedComponentManager<Any> {
    private val componentManager by lazy { FragmentComponentManager(this) }
    private var injected = false

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            inject()
        }
    }

    /** Fills the members that the fragment's component injects; none by default. */
    protected open fun inject() {}
}
