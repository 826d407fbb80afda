package app.tws

/**
 * An enum representing the different audio channel configurations.
 */
enum class AudioChannel {
    STEREO, // Supports both left and right channels
    LEFT,   // Only the left channel
    RIGHT   // Only the right channel
}
