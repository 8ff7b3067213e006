// Stand-in for Glide (the library isn't served): Glide.with(context) hands the loading on to Picasso.
package com.bumptech.glide;

import android.content.Context;

public final class Glide {
    private Glide() {
    }

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
