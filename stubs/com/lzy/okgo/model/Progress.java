// Stand-in for OkGo 3.x (com.lzy.net:okgo), which no registry here serves: only the members this app calls.
package com.lzy.okgo.model;

public class Progress {

    public final long currentSize;
    public final long totalSize;
    public final float fraction;

    public Progress(long currentSize, long totalSize) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
        this.fraction = totalSize > 0 ? (float) currentSize / totalSize : 0;
    }

    @Override
    public String toString() {
        return "Progress{fraction=" + fraction + ", totalSize=" + totalSize + ", currentSize=" + currentSize + "}";
    }
}
