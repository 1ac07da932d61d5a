// Stand-in for BaseRecyclerViewAdapterHelper, which no registry here serves: only the members this app calls.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
