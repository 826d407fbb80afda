package app.watch.tracking

import com.galtaren.data.solrozo.model.jalnetro.QuestionAnswer

/**
 * The firmware versions and the tutorial's serial number are nullable, so callers may omit them.
 */
interface FaqTutorialTracker {

    fun trackFaqAnswer(faqId: String, serialNumber: String, swVersion: String?)

    fun trackTutorialStep(stepIndex: Int, questionAnswer: QuestionAnswer, serialNumber: String?, firmwareVersion: String?)
}
