package app.renvitia.exception

/**
 * A video description from the content service that can't be turned into a video.
 */
class RenvitiaVideoMapperException : Exception()
