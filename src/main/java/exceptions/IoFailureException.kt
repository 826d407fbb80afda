/*
 * IOException subclass with no message that marks an I/O failure.
 */
package exceptions

import java.io.IOException

class IoFailureException : IOException()
