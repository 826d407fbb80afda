/*
 * Passes a login attempt straight to the connection checker and returns its true or false result
 * unchanged.
 */
package app.explore.domain

import network.ConnectionChecker

class ExploreLoginDelegate(private val exploreDataSource: ConnectionChecker) {
    fun login(url : String, username: String, password: String): Boolean {
        return exploreDataSource.checkConnection(url, username, password)
    }
}
