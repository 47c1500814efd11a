package com.chad.library.adapter.base;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's section item: either a header with its text or a
 * row with its item t.
 */
public abstract class SectionEntity<T> {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public SectionEntity(T t) {
        this.t = t;
    }
}
