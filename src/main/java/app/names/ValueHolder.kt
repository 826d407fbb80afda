/*
 * Declares one read-only string value for implementers to expose.
 */
package app.names

interface ValueHolder {
    val value: String
}
