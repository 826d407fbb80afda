/*
 * Checks whether every named file is present in Coil's disk cache. It opens a snapshot for each
 * file and closes it again.
 */
package watchface.configurator.usecase

import android.content.Context
import coil.Coil
import logging.AppLogger

class AssetChecker(
    private val context: Context,
) {
    /**
     * Returns false at the first missing file, or when the loader has no disk cache. An empty list
     * returns true.
     */
    suspend fun areAssetsDownloaded(fileNames: List<String>): Boolean {
        for (filename in fileNames) {
            val entry = Coil.imageLoader(context).diskCache?.openSnapshot(filename)
            if (entry == null) {
                return false
            }
            entry.close()
        }
        AppLogger.log("isAssetsDownloaded true ${fileNames.firstOrNull()}")
        return true
    }
}
