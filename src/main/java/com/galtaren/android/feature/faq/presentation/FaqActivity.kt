/*
 * Hosts the FAQ navigation graph in a single fragment container and starts it with a device id,
 * firmware and model taken from the launching intent. createIntent writes the three extras under
 * private keys. The private Intent getters read them back when onCreate builds the start
 * destination's arguments.
 */
package com.galtaren.android.feature.faq.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.galtaren.android.feature.faq.presentation.section.FaqSectionFragmentArgs
import faq.binding.FragmentContainerBinding
import app.extensions.setupWindow

class FaqActivity : FaqActivityBase() {
    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    private val bindingLazy = lazy {
        FragmentContainerBinding.inflate(layoutInflater)
    }
    private val binding get() = bindingLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // The graph's start destination receives a FaqSectionFragmentArgs bundle built from the
        // three intent extras.
        binding.fragmentContainer.getFragment<NavHostFragment>().navController.setGraph(
            /* resId = */ FaqResourceIdRange.firstResourceId,
            /* args = */ FaqSectionFragmentArgs.Builder(
                /* iotId = */ intent.iotIdArg,
                /* iotFirmware = */ intent.iotFirmware,
                /* iotModel = */ intent.iotModel,
            ).build().toBundle()
        )

        window?.setupWindow()
    }

    companion object {
        private const val argIotId = "FaqActivity.ARG_IOT_ID"
        private const val argFirmware = "FaqActivity.ARG_IOT_FIRMWARE"
        private const val argModel = "FaqActivity.ARG_IOT_MODEL"

        fun createIntent(
            context: Context,
            iotId: String,
            iotFirmware: String,
            iotModel: String
        ) = Intent(context, FaqActivity::class.java).apply {
            putExtra(argIotId, iotId)
            putExtra(argFirmware, iotFirmware)
            putExtra(argModel, iotModel)
        }

        /**
         * Each getter throws IllegalArgumentException when its extra is absent, so an intent
         * lacking any of the three makes onCreate fail.
         */
        private val Intent.iotIdArg: String
            get() = requireNotNull(getStringExtra(argIotId))

        private val Intent.iotFirmware: String
            get() = requireNotNull(getStringExtra(argFirmware))

        private val Intent.iotModel: String
            get() = requireNotNull(getStringExtra(argModel))
    }
}
