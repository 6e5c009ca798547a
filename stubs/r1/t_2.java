// Stand-in: shrunk library type named only by an unreached branch of com.bumptech.glide.load.d_2
// (Glide's RecyclableBufferedInputStream).
package r1;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.InputStream;

public class t_2 extends RecyclableBufferedInputStream {
    public t_2(InputStream in, l1.b_2 byteArrayPool) {
        super(in, byteArrayPool);
    }
}
