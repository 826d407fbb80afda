package com.galtaren.android.settings

import settings.ComposeSettingsFragment

/** Hilt's part of [Thv3SettingsControlsFragment]: the fragment component injects its members. */
abstract class Hilt_Thv3SettingsControlsFragment : ComposeSettingsFragment() {
    override fun inject() = (generatedComponent() as Thv3SettingsControlsFragmentInjector).injectControlsFragment(this as Thv3SettingsControlsFragment)
}
