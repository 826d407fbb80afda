package webview

import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.ui.dialog.ErrorListener
import com.galtaren.android.auth.web.AuthWebFragment
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import errors.ErrorRendererComponent

/**
 * Hilt's base of the sign-in and sign-up web screens: the fragment's component and one injection
 * on attach, through AnalyticsWebFragmentInjector. It also gives AuthWebFragment's hooks the names
 * that those screens override: their error display, the loading of their page, the id handed over
 * by the page's analytics bridge and the URLs they take over.
 */
abstract class AnalyticsWebFragment : AuthWebFragment(), GeneratedComponentManager<Any> {

    abstract var errorRendererComponent: ErrorRendererComponent

    override val presenter: ErrorListener get() = errorRendererComponent

    /** Loads the screen's page once its URL is known. */
    abstract fun observeAuthUrl()

    abstract fun onAtgIdReceived(atgId: String)

    /** True when the screen takes [url] over; by default tel: links go to the dialer. */
    open fun shouldOverrideUrlLoading(url: String): Boolean = super.handleTelUrl(url)

    override fun startAuthFlow() = observeAuthUrl()

    override fun onAtgId(atgId: String) = onAtgIdReceived(atgId)

    override fun handleTelUrl(url: String): Boolean = shouldOverrideUrlLoading(url)

    /** Loads a page in the screen's web view. */
    fun interface UrlLoader {
        fun load(url: String)
    }

    protected fun urlLoader() = UrlLoader { loadUrl(it) }

    private var contextWrapper: ContextWrapper? = null
    private var contextFixDisabled = false
    private var injected = false
    private val componentManager by lazy { FragmentComponentManager(this) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    private fun setupComponent() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun getContext(): Context? {
        if (super.getContext() == null && !contextFixDisabled) return null
        setupComponent()
        return contextWrapper
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        setupComponent()
        if (!injected) {
            injected = true
            (generatedComponent() as AnalyticsWebFragmentInjector).inject(this)
        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }
}

/** Implemented by the fragment component; AnalyticsWebFragment casts its component to it. */
interface AnalyticsWebFragmentInjector {
    fun inject(fragment: AnalyticsWebFragment)
}

/** The sign-up screen's base, the same as the sign-in screen's. */
typealias AnalyticsFormFragment = AnalyticsWebFragment
