/*
 * Exception subclass that carries only a message, with no cause.
 */
package error

class DecodeException(msg: String): Exception(msg)
