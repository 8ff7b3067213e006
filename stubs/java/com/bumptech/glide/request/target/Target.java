// Stand-in for Glide's Target (the library isn't served): only a type in listener signatures; loads go into ImageViews.
package com.bumptech.glide.request.target;

public interface Target<R> {
}
