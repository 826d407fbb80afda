package app.autooff.timer

/** One auto-off duration as the timer list and the settings row show it. */
typealias AutoOffViewInfo = Epv3AutoOffMinutesViewInfo

/** The timer list while its durations or the current one are being read. */
typealias ListingState = Listing

/** The timer list while a new duration is being set. */
typealias SelectingState = Selecting
