/*
 * Defines the internal temporary-encrypt flag as bit 31, 0x80000000, which is `Integer.MIN_VALUE`
 * as an int.
 */
package com.ixtanex.wearable.phone.companion;

public class InternalMsgFlag {
    private static final int INTERNAL_TEMPORARY_ENCRYPT_OFFSET = 31;
    public static final int MESSAGE_FLAG_INTERNAL_TEMPORARY_ENCRYPT = (1 << INTERNAL_TEMPORARY_ENCRYPT_OFFSET);
}
