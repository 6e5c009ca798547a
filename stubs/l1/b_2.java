// Stand-in: shrunk library type named only by an unreached branch of com.bumptech.glide.load.d_2
// (Glide's ArrayPool, so it is handed to ImageHeaderParser as one).
package l1;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public interface b_2 extends ArrayPool {
}
