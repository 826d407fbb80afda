package com.galtaren.android.feature.faq.presentation.tutorial;

/**
 * Holds the fully qualified class name of the tutorial ViewModel.
 */
public final class TutorialViewModelNames {
    /**
     * A plain string, not a class literal, so renaming or moving the ViewModel class does not
     * update it.
     */
    public static String getViewModelClassName() {
        return "com.galtaren.android.feature.faq.presentation.tutorial.TutorialViewModel";
    }
}
