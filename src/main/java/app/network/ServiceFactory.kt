package app.network

import app.firmware2.FileDownloadService
import app.firmware2.FirmwareUpdateApi
import retrofit2.Retrofit

/**
 * Each call builds a fresh Retrofit from the builder, so the builder must already have a base URL,
 * or build() throws.
 */
abstract class ServiceFactory {
    companion object {
        /**
         * Creates and returns a FileDownloadService instance.
         * @param retrofitBuilder A Retrofit.Builder instance used to construct the service.
         * @return A FileDownloadService instance.
         */
        fun createSpeakerService(retrofitBuilder: Retrofit.Builder): FileDownloadService = retrofitBuilder
            .build()
            .create(FileDownloadService::class.java)

        /**
         * Creates and returns a FirmwareUpdateApi instance.
         * @param retrofitBuilder A Retrofit.Builder instance used to construct the service.
         * @return A FirmwareUpdateApi instance.
         */
        fun createSettingsService(retrofitBuilder: Retrofit.Builder): FirmwareUpdateApi = retrofitBuilder
            .build()
            .create(FirmwareUpdateApi::class.java)
    }
}
