package firmware

import app.result.Resource2
import app.update.DownloadProgress
import g10.BehaviorSubject

/**
 * Shared download state. It is null until checkFirmwareState creates it, and cancelUpdateProcess
 * resets it.
 */
var firmwareState: BehaviorSubject<Resource2<DownloadProgress>>? = null
