/*
 * Reports one data key, or a nullable list of values, for each position.
 */
package app.configurator

interface ValueListener {
    fun onValueChanged(position: Int, dataKey: String)
    fun onValuesChanged(position: Int, values: MutableList<String>?)
}
