// Stand-in for Glide's RequestManager (the library isn't served): starts a load of a drawable resource or a url.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class RequestManager {
    final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder<Drawable> load(Integer resourceId) {
        return new RequestBuilder<>(this, resourceId);
    }

    public RequestBuilder<Drawable> load(String url) {
        return new RequestBuilder<>(this, url);
    }
}
