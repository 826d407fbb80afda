/*
 * Process-wide download state subject shared by listener and data source; null until created.
 */
package firmware

import app.result.Resource2
import app.update.DownloadProgress
import io.reactivex.rxjava3.subjects.BehaviorSubject

var firmwareState: BehaviorSubject<Resource2<DownloadProgress>>? = null
