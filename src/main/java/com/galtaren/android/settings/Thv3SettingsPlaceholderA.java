/*
 * Empty final class with no fields, methods or behavior.
 */
package com.galtaren.android.settings;

public final class Thv3SettingsPlaceholderA {
}
