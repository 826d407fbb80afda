package faqhelp;

import com.galtaren.torrorix.help.Epv3DetailsHelpFragment;

/** Entry point that injects the earphones' help screen; {@link AddMethodsViewModel} casts the component to it. */
public interface Epv3DetailsHelpFragmentInjector {
  void injectFragment(Epv3DetailsHelpFragment fragment);
}
