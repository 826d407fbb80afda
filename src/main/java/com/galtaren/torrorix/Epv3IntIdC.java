/*
 * Holds two consecutive integer resource identifiers as compile-time constants.
 */
package com.galtaren.torrorix;

public final class Epv3IntIdC {

    public static final int firstResourceId = 2131558429;

    public static final int secondResourceId = 2131558430;

}
