/*
 * Holds a mutable progress value as a Double, with no range enforced.
 */
package com.lv.bt.util

class TransferProgress(var progress: Double)
