package app.health3

import u80.a_2

/**
 * Has the (tag, message, error) logging shape; a null error is passed along as given.
 */
class LogErrorFunction5 : (String, String, Throwable?) -> Unit {
    override fun invoke(debugTag: String, message: String, e: Throwable?) {
        a_2.a.p(debugTag).b(e, message)
    }
}
