// Stand-in for Glide's RequestOptions (the library isn't served): target size and disk cache strategy of a load.
package com.bumptech.glide.request;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class RequestOptions {
    public int width;
    public int height;
    public DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.ALL;

    public RequestOptions override(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public static RequestOptions diskCacheStrategyOf(DiskCacheStrategy strategy) {
        RequestOptions o = new RequestOptions();
        o.diskCacheStrategy = strategy;
        return o;
    }

    /** Takes the other options' size when it sets one, and its cache strategy. */
    public void merge(RequestOptions other) {
        if (other.width > 0 && other.height > 0) {
            width = other.width;
            height = other.height;
        }
        // Copied even when unset there, unlike Glide.
        diskCacheStrategy = other.diskCacheStrategy;
    }
}
