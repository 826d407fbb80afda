/*
 * Shows the legal contact layout, sliding in from the right and sliding back out to the right when
 * finished.
 */
package com.galtaren.android.legal

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.galtaren.android.R

class LegalContactActivity : BaseLegalActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_legal_contact)
        overridePendingTransition(R.anim.enter_right, R.anim.exit_left)
    }

    override fun finish() {
        super.finish()
        // Runs after `super.finish()` so that the reverse transition replaces the default exit
        // animation.
        overridePendingTransition(R.anim.enter_left, R.anim.exit_right)
    }

    companion object {

        fun createIntent(context: Context) = Intent(context, LegalContactActivity::class.java)
    }
}
