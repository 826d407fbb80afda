/*
 * Builds Koin string qualifiers from a plain name or from a lowercased enum constant.
 */
package app.names

import java.util.Locale
import org.koin.core.qualifier.Qualifier as ValueHolder
import org.koin.core.qualifier.StringQualifier as DoesSupportsWatchfaceConfiguratorUseCase

fun nameOf(name: String): DoesSupportsWatchfaceConfiguratorUseCase = DoesSupportsWatchfaceConfiguratorUseCase(name)

fun <E : Enum<E>> enumName(enum: Enum<E>): ValueHolder = enum.toLowerName()

/**
 * ValueHolder here resolves to the imported Qualifier alias, not this package's interface, because
 * explicit imports take precedence.
 */
fun <E: Enum<E>> Enum<E>.toLowerName() : ValueHolder {
    return DoesSupportsWatchfaceConfiguratorUseCase(toString().lowercase(Locale.getDefault()))
}
