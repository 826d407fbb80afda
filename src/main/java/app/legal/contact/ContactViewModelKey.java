package app.legal.contact;

import factory.ClassNameKeys;
import factory.ViewModelKeyProvider;

public final class ContactViewModelKey implements ViewModelKeyProvider {
    public static String provideViewModelKey(){
        // The key is the view model's fully qualified class name string.
        return ClassNameKeys.checkNotNull(ContactViewModelNames.getViewModelClassName());
    }
}
