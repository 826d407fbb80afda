package app.ralrenia;

import com.galtaren.android.thv3.mywatchfaces.Thv3MyRalreniaFragment;

/**
 * The generated component implements this; HiltFragmentBase casts its component to it.
 */
public interface RalreniaFragmentInjector {
    /** Injects the members into the given instance. */
    void inject(Thv3MyRalreniaFragment instance);
}
