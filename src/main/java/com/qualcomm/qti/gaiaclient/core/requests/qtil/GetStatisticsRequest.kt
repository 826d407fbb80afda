package com.qualcomm.qti.gaiaclient.core.requests.qtil

import android.content.Context

import com.qualcomm.qti.gaiaclient.core.GaiaClientService
import com.qualcomm.qti.gaiaclient.core.data.StatisticsInfo
import com.qualcomm.qti.gaiaclient.core.requests.core.Request

/**
 * This class defines a [Request] which retrieve statistics from the device.
 *
 * @param [info] The statistic information.
 * @param [parameters] Parameters associated to this statistics request.
 *
 * @see Request
 */
class GetStatisticsRequest(private val info: StatisticsInfo, private val parameters: Any?) :
    Request<Void, Void, Void>(null) {


    /**
     * Creates a [GetStatisticsRequest] instance.
     *
     * @param [info] The statistic information.
     */
    constructor(info: StatisticsInfo) : this(info, null)


    /**
     * @see Request.run
     */
    override fun run(context: Context) {
        // Without a statistics plugin nothing can be fetched, so the request fails and passes no
        // error details.
        val qtil = GaiaClientService.getQtilManager()
        val plugin = qtil.statisticsPlugin
        if (plugin != null) {
            // The request completes as soon as fetchInfo returns. All its result types are Void,
            // so it never carries the statistics itself.
            plugin.fetchInfo(info, parameters)
            onComplete(null)
        } else {
            onError(null)
        }
    }


    /**
     * @see Request.onEnd
     */
    override fun onEnd() {}

}
