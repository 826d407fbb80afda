/*
 * Hosts the explore layout, sliding in from the right on create and back out on finish; the exit
 * animation is set after super.finish() so it applies to that closing. createIntent builds the
 * explicit intent that starts it.
 */
package com.galtaren.android.explore

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.galtaren.android.R

class ExploreActivity : ExploreActivityBase() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_explore)
        overridePendingTransition(R.anim.enter_right, R.anim.exit_left)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.enter_left, R.anim.exit_right)
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, ExploreActivity::class.java)
        }
    }
}
