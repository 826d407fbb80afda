/*
 * Pairs a navigation destination id with a display label, and implements Parcelable by hand so
 * that arrays of crumbs can travel in bundles.
 */
package com.galtaren.android.device.thv3.travel.presentation.search

import android.os.Parcel
import android.os.Parcelable

data class SearchBreadcrumb(val destinationId: Int, val label: String) :
    Parcelable {

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(destinationId)
        out.writeString(label)
    }

    /**
     * It is named CREATOR because Android looks up that static field to unparcel the class.
     */
    companion object CREATOR : Parcelable.Creator<SearchBreadcrumb> {
        /**
         * The fields must be read in the same order that writeToParcel wrote them, the id and then
         * the label.
         */
        override fun createFromParcel(parcel: Parcel) =
            SearchBreadcrumb(parcel.readInt(), parcel.readString()!!)

        override fun newArray(size: Int): Array<SearchBreadcrumb?> = arrayOfNulls(size)
    }
}
