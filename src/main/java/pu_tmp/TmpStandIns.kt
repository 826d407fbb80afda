// TEMPORARY check-only stand-ins of helper pu (never in any list but pu's check; deleted before pu's report)
package com.galtaren.android.myhome
class MyHomeActivity : androidx.appcompat.app.AppCompatActivity() {
    companion object { fun createIntent(context: android.content.Context) = android.content.Intent(context, MyHomeActivity::class.java) }
}
