package app.recycler

import m80.d_2

/**
 * Value provider that is also handed a d_2 instance through attachTo.
 */
interface AdapterInitializer : ValueProvider {
    fun attachTo(itemState: d_2)
}
