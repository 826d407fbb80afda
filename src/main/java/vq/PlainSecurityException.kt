/*
 * SecurityException that must always be given a message string.
 */
package vq

class PlainSecurityException(message: String) : SecurityException(message)
