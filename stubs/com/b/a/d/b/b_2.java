// Stand-in for Glide's DiskCacheStrategy (com.bumptech.glide.load.engine.DiskCacheStrategy, shrunk to com.b.a.d.b.b_2).
package com.b.a.d.b;

public enum b_2 {
    ALL
}
