/*
 * Exception subclass with a message only and no extra state.
 */
package error

class FormatException(msg: String): Exception(msg)
