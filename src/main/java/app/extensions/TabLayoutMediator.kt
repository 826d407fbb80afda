/*
 * Creates a TabLayoutMediator that links the tab layout to this pager, attaches it at once and
 * returns it. By default the tab strategy leaves tabs unchanged.
 */
package app.extensions

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

fun ViewPager2.attachTabLayoutMediator(
    tabLayout: TabLayout,
    autoRefresh: Boolean = true,
    tabConfigurationStrategy: (TabLayout.Tab, Int) -> Unit = { _, _ -> }
): TabLayoutMediator {
    // Attach runs here, and it needs the pager to have an adapter already.
    return TabLayoutMediator(
        tabLayout,
        this,
        autoRefresh
    ) { tab: TabLayout.Tab, position ->
        tabConfigurationStrategy(tab, position)
    }.also(TabLayoutMediator::attach)

}
