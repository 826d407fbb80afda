/*
 * Dagger factory that supplies the contact view model's class name as its key, failing if the name
 * is null.
 */
package app.legal.contact;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContactViewModelKey implements Factory {
    public static String provideViewModelKey(){
        return Preconditions.checkNotNullFromProvides(ContactViewModelNames.getViewModelClassName());
    }

  @Override
  public Object get() {
    return provideViewModelKey();
  }
}
