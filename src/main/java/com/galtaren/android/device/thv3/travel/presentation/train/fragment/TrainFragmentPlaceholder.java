/*
 * Declares an empty final class that has no members.
 */
package com.galtaren.android.device.thv3.travel.presentation.train.fragment;

public final class TrainFragmentPlaceholder {
}
