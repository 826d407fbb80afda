package com.lv.bt.enums

/**
 * A state of downloading log
 */
enum class DownloadLogState{
    /**
     * Declaration order follows the lifecycle given in each entry's comment.
     */
    PREPARING,//Ready to start downloading, not yet started.
    DOWNLOADING,//started and downloading
    ERROR,//download failed
    FINISHED,// download finished
    CANCELLED//the result got cancelled
}
