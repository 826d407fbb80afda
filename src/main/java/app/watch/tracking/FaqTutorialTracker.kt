package app.watch.tracking

import com.galtaren.data.solrozo.model.jalnetro.QuestionAnswer

/**
 * The language, serial number and firmware version are nullable, so callers may omit them.
 */
interface FaqTutorialTracker {

    fun trackFaqAnswer(faqId: String, language: String?, questionAnswer: String)

    fun trackTutorialStep(stepIndex: Int, questionAnswer: QuestionAnswer, serialNumber: String?, firmwareVersion: String?)
}
