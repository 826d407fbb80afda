package account

import backend.BackendServer
import java.io.File
import java.nio.file.Files

/** The backend replacement on a copy of its data whose access tokens last [seconds] only. */
fun startBackendWithShortSessions(seconds: Int) {
    val data = Files.createTempDirectory("backend").toFile()
    File("stubs/backend/data").copyRecursively(data)
    val accounts = File(data, "account/accounts.json")
    accounts.writeText(accounts.readText().replace("\"accessTokenSeconds\": 3600", "\"accessTokenSeconds\": $seconds"))
    System.setProperty(BackendServer.DATA_PROPERTY, data.path)
    BackendServer.stop()
    BackendServer.start(BackendServer.DEFAULT_PORT)
}
