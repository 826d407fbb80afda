package appcontext;

import android.content.Context;

/**
 * The application context, for code that has no other way to reach it.
 */
public final class ContextHolder {
    private static Context context;

    private ContextHolder() {
    }

    public static void setContext(Context context) {
        ContextHolder.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
