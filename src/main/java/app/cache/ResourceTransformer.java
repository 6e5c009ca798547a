/*
 * Narrows ResourceEncoder to v_2 of T, adding getEncoder, which takes Options.
 */
package app.cache;

import k1.v_2;

public interface ResourceTransformer<T> extends ResourceEncoder<v_2<T>>
{
    com.bumptech.glide.load.c_2 getEncoder(final Options options);
}
