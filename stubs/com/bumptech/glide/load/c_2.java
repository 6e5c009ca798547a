// Stand-in: shrunk library type named only by an unreached branch of app.cache.ResourceTransformer (Glide's EncodeStrategy).
package com.bumptech.glide.load;

public class c_2 {
}
