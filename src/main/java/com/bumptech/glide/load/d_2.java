/*
 * Asks an ordered list of ImageHeaderParser objects, one at a time, for an image's orientation or
 * type and returns the first conclusive answer. The stream versions mark the stream once, wrapping
 * it in t_2 when mark is not supported, and reset it after each parser so every parser reads from
 * the same start.
 */
package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import r1.t_2;

public final class d_2 {
    /**
     * Returns -1 for a null stream, an empty parser list, or when every parser answers -1; the
     * first other value wins and later parsers are not asked.
     */
    public static int a(List<ImageHeaderParser> parsers, InputStream is, l1.b_2 byteArrayPool) throws IOException {
        if (is == null) {
            return -1;
        }
        if (!is.markSupported()) {
            is = new t_2(is, byteArrayPool);
        }
        // 5 MB mark limit so each parser can be reset to the start of the stream
        is.mark(5242880);
        int result;
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            try {
                result = parser.getOrientation(is, byteArrayPool);
            } finally {
                // Reset runs in finally, so the stream is back at the mark even when a parser
                // throws; the exception still propagates to the caller.
                is.reset();
            }
            if (result != -1) {
                return result;
            }
        }
        return -1;
    }

    public static ImageHeaderParser.ImageType b(List<ImageHeaderParser> parsers, InputStream is, l1.b_2 byteArrayPool) throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!is.markSupported()) {
            is = new t_2(is, byteArrayPool);
        }
        is.mark(5242880);
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            ImageHeaderParser.ImageType type;
            try {
                type = parser.getType(is);
            } finally {
                is.reset();
            }
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * No mark or reset here: whatever position a parser leaves in the buffer is what the next
     * parser sees.
     */
    public static ImageHeaderParser.ImageType c(List<ImageHeaderParser> parsers, ByteBuffer buffer) throws IOException {
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType type = parsers.get(i).getType(buffer);
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
