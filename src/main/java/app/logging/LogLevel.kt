package app.logging

/**
 * Logger levels, from the most verbose to none; a logger at a level writes that level and the
 * ones after it.
 */
enum class LogLevel {
    DEBUG,
    INFO,
    ERROR,
    NONE
}
