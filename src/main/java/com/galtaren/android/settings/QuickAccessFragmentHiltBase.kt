package com.galtaren.android.settings

import settings.ComposeSettingsFragment

/** Hilt's part of [Thv3SettingsQuickAccessFragment]: the fragment component injects its members. */
abstract class QuickAccessFragmentHiltBase : ComposeSettingsFragment() {
    override fun inject() = (generatedComponent() as Thv3SettingsQuickAccessFragmentInjector).injectQuickAccessFragment(this as Thv3SettingsQuickAccessFragment)
}
