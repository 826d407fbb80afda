/*
 * Creates a new Gson instance with default settings on every call.
 */
package app.json

import com.google.gson.Gson

class GsonFactory {

    fun create(): Gson = Gson()
}
