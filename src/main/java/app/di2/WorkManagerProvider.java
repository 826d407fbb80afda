package app.di2;

import android.content.Context;

import d00.b_2;
import d00.c_2;

import q5.v_2;

/**
 * Holds only the static factory below and keeps no state of its own.
 */
public final class WorkManagerProvider implements c_2 {
    /**
     * WorkManagerModule is asked on every call, and the result is passed through b_2.c before it
     * is returned.
     */
    public static v_2 provideWorkManager(Context context) {
        v_2 app = b_2.c(WorkManagerModule.INSTANCE.provideWorkManager(context));
        return app;
    }
}
