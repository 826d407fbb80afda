/*
 * SecurityException with an optional message; Java callers also get a no-argument constructor.
 */
package vq

class OptionalMessageSecurityException @JvmOverloads constructor(
    message: String? = null
) : SecurityException(message)
