// Stand-in for OkGo 3's Progress: how much of a download has arrived.
package com.lzy.okgo.model;

/**
 * The library's Progress also carries fraction and speed.
 */
public class Progress {
    public long currentSize;
    public long totalSize;
}
