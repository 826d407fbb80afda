// Stands in for the GAIA client library's list item comparison contract (com.qualcomm.qti.gaiaclient.core.repository.discovery.ListAdapterItemData).
package com.qualcomm.qti.gaiaclient.core.repository.discovery;

/** Lets a list adapter tell whether two entries are the same item, and whether its content changed. */
public interface ListAdapterItemData {
    boolean isSameItem(ListAdapterItemData other);

    boolean isSameContent(ListAdapterItemData other);
}
