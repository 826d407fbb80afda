/*
 * Declares a generic callback with a single no-argument call method.
 */
package callbacks

interface Callback<IT, SL>{
    fun call()
}
