package app.names

import java.util.Locale

fun nameOf(name: String): DoesSupportsWatchfaceConfiguratorUseCase = DoesSupportsWatchfaceConfiguratorUseCase(name)

fun <E : Enum<E>> enumName(enum: Enum<E>): ValueHolder = enum.toLowerName()

fun <E: Enum<E>> Enum<E>.toLowerName() : ValueHolder {
    // Uses the device default locale, so the lowercased text can vary by locale.
    return DoesSupportsWatchfaceConfiguratorUseCase(toString().lowercase(Locale.getDefault()))
}
