/*
 * Holds the fully qualified contact view model class name used as a key.
 */
package app.legal.contact;

public final class ContactViewModelNames {
    public static String getViewModelClassName()
    {
        return "com.galtaren.android.legal.contact.ContactViewModel";
    }
}
