/*
 * Serialization exception for an unknown field, built from a message or a field index.
 */
package app.error3

import kotlinx.serialization.SerializationException

class UnknownFieldException : SerializationException {

    constructor(message: String) : super(message)

    constructor(index: Int) : this("An unknown field for index $index")
}
