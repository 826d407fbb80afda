/*
 * Two selectable audio codec values, a default and aptX.
 */
package app.product

enum class AudioCodec {
    DEFAULT, APTX
}
