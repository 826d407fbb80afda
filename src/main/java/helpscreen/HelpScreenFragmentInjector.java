package helpscreen;

import com.galtaren.android.thv3.details.help.Thv3DetailsHelpFragment;

/** Entry point that injects the watch's help screen; {@link HelpBaseFragment} casts the component to it. */
public interface HelpScreenFragmentInjector {
  void injectFragment(Thv3DetailsHelpFragment fragment);
}
