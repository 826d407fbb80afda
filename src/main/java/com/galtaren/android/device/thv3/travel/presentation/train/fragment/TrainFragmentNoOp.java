/*
 * Declares an empty final class; it holds no state or behavior.
 */
package com.galtaren.android.device.thv3.travel.presentation.train.fragment;

public final class TrainFragmentNoOp {
}
