// Stand-in for Glide's DiskCacheStrategy (the library isn't served): ALL, caching everything, which is how Picasso loads.
package com.bumptech.glide.load.engine;

public final class DiskCacheStrategy {
    public static final DiskCacheStrategy ALL = new DiskCacheStrategy();

    private DiskCacheStrategy() {
    }
}
