/*
 * Declares an empty final class with no fields or methods.
 */
package com.galtaren.android.feature.faq.presentation.tutorial;

public final class TutorialEmptyHolder {
}
