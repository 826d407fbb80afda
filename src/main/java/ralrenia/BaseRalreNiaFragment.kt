package ralrenia

import app.ui.BaseFragment

/**
 * Base of the watch face catalog's fragment. The catalog's view model is the details activity's
 * own (it builds it with the device address), so the fragment needs nothing injected.
 */
abstract class BaseRalreNiaFragment : BaseFragment()
