package app.di;

/**
 * No members; it only combines these interfaces for a concrete subclass to implement.
 */
public abstract class ActivityBase implements uz.b_2, zz.a_2.a_3,
        zz.b_2.d_2, c00.a_2 {
}
