package speakerexception

import com.galtaren.android.arch.domain.exception.BaseException

/**
 * The speaker did not switch to the requested source.
 */
class SpeakerSourceException : BaseException()
