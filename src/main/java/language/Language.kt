/*
 * Maps each supported language to its locale code, so CHINESE gives "zh_CN".
 */
package language

enum class Language {
    CHINESE;

    fun value(): String {
        return when (this) {
            CHINESE -> "zh_CN"
        }
    }
}
