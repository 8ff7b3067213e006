// Stand-in for Glide's DataSource (the library isn't served): where a loaded image came from.
package com.bumptech.glide.load;

public enum DataSource {
    LOCAL, REMOTE
}
