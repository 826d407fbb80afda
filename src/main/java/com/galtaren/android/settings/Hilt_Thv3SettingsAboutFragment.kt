package com.galtaren.android.settings

import settings.ComposeSettingsFragment

/** Hilt's part of [Thv3SettingsAboutFragment]: the fragment component injects its members. */
abstract class Hilt_Thv3SettingsAboutFragment : ComposeSettingsFragment() {
    override fun inject() = (generatedComponent() as Thv3SettingsAboutFragmentInjector).injectAboutFragment(this as Thv3SettingsAboutFragment)
}
