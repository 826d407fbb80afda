/*
 * Hosts the tutorial navigation graph in a single fragment container and hands it the device id,
 * firmware and model from the launching intent as start arguments. createIntent writes the three
 * extras under the companion keys, and onCreate reads them back. If any extra is missing,
 * requireNotNull throws IllegalArgumentException. The graph is set after setContentView, so the
 * NavHostFragment already exists.
 */
package com.galtaren.android.feature.faq.presentation.tutorial

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.galtaren.android.feature.faq.presentation.FaqResourceIdRange
import faq.binding.FragmentHostBinding
import app.extensions.applyEdgeToEdge

class TutorialActivity : TutorialActivityBase() {
    /**
     * Key names double as parameter names in createIntent, hence the qualified
     * TutorialActivity.iotId access there.
     */
    companion object {
        private const val iotId = "iotId"
        private const val iotFirmware = "iotFirmware"
        private const val iotModel = "iotModel"

        fun createIntent(
            context: Context,
            iotId: String,
            iotFirmware: String,
            iotModel: String,
        ) = Intent(context, TutorialActivity::class.java).apply {
            putExtra(TutorialActivity.iotId, iotId)
            putExtra(TutorialActivity.iotFirmware, iotFirmware)
            putExtra(TutorialActivity.iotModel, iotModel)
        }
    }

    /**
     * Inflated on first access, which is setContentView in onCreate.
     */
    private val binding by lazy {
        FragmentHostBinding.inflate(layoutInflater)
    }

    /**
     * Throws IllegalArgumentException when the extra is absent, so an intent not built with
     * createIntent fails during onCreate.
     */
    private fun readIotId(intent: Intent): String =
        requireNotNull(intent.getStringExtra(iotId))

    private fun readIotFirmware(intent: Intent): String =
        requireNotNull(intent.getStringExtra(iotFirmware))

    private fun readIotModel(intent: Intent): String =
        requireNotNull(intent.getStringExtra(iotModel))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window?.applyEdgeToEdge()
        // getFragment returns the NavHostFragment declared in the container, whose controller
        // receives the graph.
        navigateToNextTutorial(binding.fragmentContainer.getFragment<NavHostFragment>().navController)
    }

    // Passes the device arguments from the intent on to the tutorial destination
    private fun navigateToNextTutorial(
        navController: NavController,
    ) {
        val secondResourceId = FaqResourceIdRange.secondResourceId
        val intent = intent
        val iotId = readIotId(intent)
        val iotFirmware = readIotFirmware(intent)
        val iotModel = readIotModel(intent)

        // The builder's bundle becomes the start destination's arguments, so the first tutorial
        // screen gets all three values.
        navController.setGraph(
            secondResourceId,
            TutorialFragmentArgs.Builder(
                iotId,
                iotFirmware,
                iotModel,
            ).build().toBundle(),
        )
    }
}
