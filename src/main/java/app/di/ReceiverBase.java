package app.di;

/**
 * No members; it only combines these interfaces for a subclass.
 */
public abstract class ReceiverBase implements uz.e_2, yz.c_2.d_2,
        c00.a_2 {
}
