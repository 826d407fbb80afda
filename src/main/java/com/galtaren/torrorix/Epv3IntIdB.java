/*
 * Holds one fixed integer resource identifier as a compile-time constant.
 */
package com.galtaren.torrorix;

public final class Epv3IntIdB {

    public static final int resourceId = 2131296262;
}
