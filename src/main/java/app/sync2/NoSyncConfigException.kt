/*
 * Exception with the fixed message "No Sync Config found" and no arguments.
 */
package app.sync2

class NoSyncConfigException : Exception("No Sync Config found")
