/*
 * Lists the deployment environments, each carrying its name as a string.
 */
package com.galtaren.android.arch.domain.helper

enum class Environment(val environmentValue: String) {
    DEV("DEV"),
    PREPROD("PREPROD"),
    PROD("PROD")
}
