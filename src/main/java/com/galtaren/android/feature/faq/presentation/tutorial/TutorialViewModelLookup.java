package com.galtaren.android.feature.faq.presentation.tutorial;

public final class TutorialViewModelLookup implements d00.c_2 {
    /**
     * Recomputed on each call from TutorialViewModelNames, so it changes whenever that string
     * changes.
     */
    public static String getViewModelLookupName() {
        return d00.b_2.c(TutorialViewModelNames.getViewModelClassName());
    }
}
