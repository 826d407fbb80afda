/*
 * Exception subclass that takes a message but no cause argument.
 */
package error

class ParseException2(msg: String): Exception(msg)
