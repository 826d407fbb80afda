/*
 * Declares an empty final class with no fields or methods.
 */
package com.galtaren.android.feature.faq.presentation.section;

public final class FaqSectionBindings {}
