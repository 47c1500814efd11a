package com.lzy.okgo.model;

/** Stand-in for OkGo's download progress (see OkGo). */
public class Progress {
    /**
     * Only these two fields exist here, where OkGo's Progress also has current size, speed and
     * status.
     */
    public float fraction;
    public long totalSize;
}
