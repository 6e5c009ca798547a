/*
 * Bundles one of several calls into a single class: each constructor keeps its two arguments in
 * source and payload and records an id, and a(), b() and getMetadata() switch on that id to cast
 * them back. b() forwards the stored event time and value to one method of an e3.c_2 listener, g()
 * combines incoming flags with collector.j, a() turns a track group into per-track e5.e_2 info
 * objects, and getMetadata() puts a 500 by 500 art bitmap into the kept builder. Use an instance
 * only through the method its id maps to, because default branches cast without checking the id.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.media.MediaMetadataCompat;

import com.meltavia.tivi.R;
import com.meltavia.tivi.ui.MainActivity;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;

import d3.b1_2;
import d3.c1_2;
import d3.j0_2;
import d3.n_2;
import d3.p0_2;
import d3.s1_2;

import e3.x_2;

import com.google.android.exoplayer2.util.Util;
import h5.k_2;
import h5.q_2;

import i5.s_2;

import java.util.Arrays;
import java.util.List;

import k4.f0_2;

import kotlin.jvm.internal.Intrinsics;
import n6.m0_2;
import n6.t_2;
import n6.v_2;

public final class CallbackDispatcher implements MediaSessionConnector.MediaMetadataProvider, q_2.a_2, q_2.b_2, e5.e_2.h_2.a_2 {
    /**
     * Fixed by whichever constructor ran; it decides which switch branch a(), b() and
     * getMetadata() take.
     */
    public final int id;
    /**
     * Typed Object so one class can carry every constructor's first argument; each branch casts it
     * back to that constructor's parameter type.
     */
    public final Object source;
    /**
     * Holds the second constructor argument as the reference passed in, cast back the same way as
     * source.
     */
    public final Object payload;

    /**
     * Constructor ids map to methods as follows: 0 and 1 to getMetadata(); 2 to 7 and 9 to 11 to b(); 8 to
     * g(); 12 and 13 to a().
     */
    public CallbackDispatcher(e3.c_2.a_2 eventTime, p0_2 value) {
        // Constructors taking an e3.c_2.a_2 first all end up in b(), differing only in id and in
        // the payload's type.
        this.id = 2;
        this.source = eventTime;
        this.payload = value;
    }

    public CallbackDispatcher(e3.c_2.a_2 eventTime, b1_2 value) {
        this.id = 4;
        this.source = eventTime;
        this.payload = value;
    }

    public CallbackDispatcher(e3.c_2.a_2 eventTime, n_2 value) {
        this.id = 3;
        this.source = eventTime;
        this.payload = value;
    }

    public CallbackDispatcher(e3.c_2.a_2 eventTime, a4.a_2 value) {
        this.id = 5;
        this.source = eventTime;
        this.payload = value;
    }

    public CallbackDispatcher(e3.c_2.a_2 eventTime, s1_2 value) {
        this.id = 6;
        this.source = eventTime;
        this.payload = value;
    }

    public CallbackDispatcher(e3.c_2.a_2 eventTime, List list) {
        this.id = 7;
        this.source = eventTime;
        this.payload = list;
    }

    public CallbackDispatcher(e3.c_2.a_2 eventTime, c1_2.b_2 value) {
        this.id = 9;
        this.source = eventTime;
        this.payload = value;
    }

    public CallbackDispatcher(e3.c_2.a_2 eventTime, u4.c_2 value) {
        this.id = 10;
        this.source = eventTime;
        this.payload = value;
    }

    public CallbackDispatcher(e3.c_2.a_2 eventTime, s_2 value) {
        this.id = 11;
        this.source = eventTime;
        this.payload = value;
    }

    public CallbackDispatcher(x_2 collector, c1_2 player) {
        // Paired with g(), which casts source to x_2 and payload to c1_2 without looking at id.
        this.id = 8;
        this.source = collector;
        this.payload = player;
    }

    public CallbackDispatcher(e5.e_2.d_2 parameters, String language) {
        // Ids 12 and 13 both serve a(): 12 keeps a language string for per-track g_2 objects, 13
        // keeps renderer support values for per-track i_2 objects.
        this.id = 12;
        this.source = parameters;
        this.payload = language;
    }

    public CallbackDispatcher(e5.e_2.d_2 parameters, int[] rendererSupports) {
        this.id = 13;
        this.source = parameters;
        this.payload = rendererSupports;
    }

    public CallbackDispatcher(MediaMetadataCompat.Builder builder, Bitmap resource) {
        // Id 1 keeps a ready bitmap that getMetadata() uses as the art unchanged, with no
        // resizing.
        this.id = 1;
        this.source = builder;
        this.payload = resource;
    }

    public CallbackDispatcher(MediaMetadataCompat.Builder builder, MainActivity activity) {
        // Id 0 keeps the activity so getMetadata() can load and render its logo drawable on each
        // call.
        this.id = 0;
        this.source = builder;
        this.payload = activity;
    }

    @Override
    public List a(int index, f0_2 group, int[] formatSupports) {
        // Only id 12 has its own branch; 13, and any other id, reaches the default branch.
        switch (this.id) {
            case 12: {
                e5.e_2.d_2 parameters = (e5.e_2.d_2) this.source;
                String language = (String) this.payload;
                m0_2<Integer> ordering = e5.e_2.i;
                n6.a_2<Object> iterator = v_2.g;
                n6.h_2.b(4, "initialCapacity");
                // Starts with room for four entries and grows through t_2.b_2.a whenever the next
                // entry would not fit, so only the first count slots hold values.
                Object[] items = new Object[4];
                int count = 0;
                // group.f is the track count; formatSupports is read at the same index, so it
                // needs at least group.f entries.
                for (int trackIndex = 0; trackIndex < group.f; trackIndex++) {
                    // Each track gets its own support value, while parameters and language are
                    // shared by all of them.
                    e5.e_2.g_2 trackInfo = new e5.e_2.g_2(index, group, trackIndex, parameters, formatSupports[trackIndex], language);
                    int newCount = count + 1;
                    if (items.length < newCount) {
                        items = Arrays.copyOf(items, t_2.b_2.a(items.length, newCount));
                    }
                    items[count] = trackInfo;
                    count = newCount;
                }
                // count travels with the array because slots past it may be empty.
                return v_2.j(items, count);
            }
            default: {
                e5.e_2.d_2 parameters = (e5.e_2.d_2) this.source;
                int[] rendererSupports = (int[]) this.payload;
                m0_2<Integer> ordering = e5.e_2.i;
                // One support value for the whole renderer at index, given to every track below,
                // unlike formatSupports, which varies per track.
                int rendererSupport = rendererSupports[index];
                int viewportWidth = parameters.n;
                int viewportHeight = parameters.o;
                boolean orientationMayChange = parameters.p;
                // Smallest pixel count among formats that still fill the viewport
                int maxPixels;
                // A viewport dimension of Integer.MAX_VALUE means no limit, and then every track
                // passes the size check.
                if (viewportWidth != Integer.MAX_VALUE && viewportHeight != Integer.MAX_VALUE) {
                    maxPixels = Integer.MAX_VALUE;
                    for (int trackIndex = 0; trackIndex < group.f; trackIndex++) {
                        j0_2 format = group.i[trackIndex];
                        int width = format.v;
                        // Formats with a non-positive width or height cannot be fitted and are
                        // left out of the minimum.
                        if (width > 0) {
                            int height = format.w;
                            if (height > 0) {
                                int targetHeight;
                                int targetWidth;
                                // When orientation may change and the format's landscape or
                                // portrait shape differs from the viewport's, the viewport is
                                // swapped: a 720x1280 format on a 1920x1080 viewport is fitted
                                // into 1080x1920.
                                if (orientationMayChange && ((width > height) != (viewportWidth > viewportHeight))) {
                                    targetHeight = viewportWidth;
                                    targetWidth = viewportHeight;
                                } else {
                                    targetWidth = viewportWidth;
                                    targetHeight = viewportHeight;
                                }
                                // Cross-multiplying compares aspect ratios without division:
                                // width/height >= targetWidth/targetHeight exactly when
                                // width*targetHeight >= height*targetWidth.
                                int scaledWidth = width * targetHeight;
                                int scaledHeight = height * targetWidth;
                                Point point;
                                // A relatively wider format fills the target width and its height
                                // is scaled with rounding up; 1280x720 into 1920x1080 gives
                                // 1382400 on both sides, so point is (1920, ceil(1382400/1280)) =
                                // (1920, 1080).
                                if (scaledWidth >= scaledHeight) {
                                    point = new Point(targetWidth, Util.ceilDivide(scaledHeight, width));
                                } else {
                                    point = new Point(Util.ceilDivide(scaledWidth, height), targetHeight);
                                }
                                int formatWidth = format.v;
                                int formatHeight = format.w;
                                int pixels = formatWidth * formatHeight;
                                // A format fills the viewport when both sides reach 98% of the
                                // fitted size, truncated: for (1920, 1080) the bars are 1881 and
                                // 1058, so a 1920x1080 format qualifies with 2073600 pixels and
                                // becomes the minimum if no smaller one did.
                                if (formatWidth >= ((int) (((float) point.x) * 0.98f)) && formatHeight >= ((int) (((float) point.y) * 0.98f)) && pixels < maxPixels) {
                                    maxPixels = pixels;
                                }
                            }
                        }
                    }
                } else {
                    maxPixels = Integer.MAX_VALUE;
                }
                n6.a_2<Object> iterator = v_2.g;
                n6.h_2.b(4, "initialCapacity");
                Object[] items = new Object[4];
                int count = 0;
                for (int trackIndex = 0; trackIndex < group.f; trackIndex++) {
                    j0_2 format = group.i[trackIndex];
                    int width = format.v;
                    int height;
                    int pixelCount;
                    // -1 marks an unknown dimension, and the pixel count is then -1 too.
                    if (width != -1 && (height = format.w) != -1) {
                        pixelCount = width * height;
                    } else {
                        pixelCount = -1;
                    }
                    // With a limit of 2073600, a 3840x2160 track (8294400) is outside and 1280x720
                    // (921600) inside; an unknown size is outside whenever a limit exists. If no
                    // format filled the viewport, maxPixels stays Integer.MAX_VALUE and every
                    // track is inside.
                    boolean withinLimit = maxPixels == Integer.MAX_VALUE || (pixelCount != -1 && pixelCount <= maxPixels);
                    // Each track gets its own format support but the same rendererSupport and
                    // parameters.
                    e5.e_2.i_2 trackInfo = new e5.e_2.i_2(index, group, trackIndex, parameters, formatSupports[trackIndex], rendererSupport, withinLimit);
                    int newCount = count + 1;
                    if (items.length < newCount) {
                        items = Arrays.copyOf(items, t_2.b_2.a(items.length, newCount));
                    }
                    items[count] = trackInfo;
                    count = newCount;
                }
                return v_2.j(items, count);
            }
        }
    }

    @Override
    public void b(Object listener) {
        // Each id calls a different e3.c_2 method with the same event time; id 11 has no case and
        // is handled by default.
        switch (this.id) {
            case 2: {
                e3.c_2.a_2 eventTime = (e3.c_2.a_2) this.source;
                p0_2 value = (p0_2) this.payload;
                ((e3.c_2) listener).q0(eventTime, value);
                return;
            }
            case 3: {
                e3.c_2.a_2 eventTime = (e3.c_2.a_2) this.source;
                n_2 value = (n_2) this.payload;
                ((e3.c_2) listener).J(eventTime, value);
                return;
            }
            case 4: {
                e3.c_2.a_2 eventTime = (e3.c_2.a_2) this.source;
                b1_2 value = (b1_2) this.payload;
                ((e3.c_2) listener).a(eventTime, value);
                return;
            }
            case 5: {
                e3.c_2.a_2 eventTime = (e3.c_2.a_2) this.source;
                a4.a_2 value = (a4.a_2) this.payload;
                ((e3.c_2) listener).Z(eventTime, value);
                return;
            }
            case 6: {
                e3.c_2.a_2 eventTime = (e3.c_2.a_2) this.source;
                s1_2 value = (s1_2) this.payload;
                ((e3.c_2) listener).o0(eventTime, value);
                return;
            }
            case 7: {
                e3.c_2.a_2 eventTime = (e3.c_2.a_2) this.source;
                List list = (List) this.payload;
                ((e3.c_2) listener).X(eventTime, list);
                return;
            }
            case 9: {
                e3.c_2.a_2 eventTime = (e3.c_2.a_2) this.source;
                c1_2.b_2 value = (c1_2.b_2) this.payload;
                ((e3.c_2) listener).s0(eventTime, value);
                return;
            }
            case 10: {
                e3.c_2.a_2 eventTime = (e3.c_2.a_2) this.source;
                u4.c_2 value = (u4.c_2) this.payload;
                ((e3.c_2) listener).T(eventTime, value);
                return;
            }
            // Id 11 makes two calls in this order: A with the whole value, then e with four of its
            // fields.
            default: {
                e3.c_2.a_2 eventTime = (e3.c_2.a_2) this.source;
                s_2 value = (s_2) this.payload;
                e3.c_2 analyticsListener = (e3.c_2) listener;
                analyticsListener.A(eventTime, value);
                analyticsListener.e(eventTime, value.f, value.g, value.h, value.i);
                return;
            }
        }
    }

    @Override
    public void g(Object listener, k_2 flags) {
        // No switch on id here; the flags are wrapped with collector.j into a new e3.c_2.b_2 and
        // handed to f0 together with the stored player.
        x_2 collector = (x_2) this.source;
        c1_2 player = (c1_2) this.payload;
        ((e3.c_2) listener).f0(player, new e3.c_2.b_2(flags, collector.j));
    }

    @Override
    public MediaMetadataCompat getMetadata(Player player) {
        // Id 0 renders the activity's logo on every call; any other id takes the default branch,
        // which expects the Bitmap payload that id 1 stores.
        switch (this.id) {
            case 0: {
                MediaMetadataCompat.Builder builder = (MediaMetadataCompat.Builder) this.source;
                MainActivity mainActivity = (MainActivity) this.payload;
                // These Kotlin Intrinsics checks throw when the value is null, so a missing
                // activity or logo stops here rather than further on.
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Drawable drawable = mainActivity.getDrawable(R.drawable.ic_logo);
                Intrinsics.checkNotNull(drawable);
                Bitmap bitmap = null;
                // A BitmapDrawable's own bitmap is reused when it is exactly 500 by 500; otherwise
                // a filtered scaled copy of that size is made and the original is left as it is.
                if (drawable instanceof BitmapDrawable) {
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                    if (500 == bitmapDrawable.getBitmap().getWidth() && 500 == bitmapDrawable.getBitmap().getHeight()) {
                        Bitmap original = bitmapDrawable.getBitmap();
                        Intrinsics.checkNotNullExpressionValue(original, "bitmap");
                        bitmap = original;
                    } else {
                        Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bitmapDrawable.getBitmap(), 500, 500, true);
                        Intrinsics.checkNotNullExpressionValue(createScaledBitmap, "createScaledBitmap(bitmap, width, height, true)");
                        bitmap = createScaledBitmap;
                    }
                } else {
                    // Other drawables are drawn into a new 500 by 500 ARGB_8888 bitmap; setBounds
                    // changes the drawable itself, so its earlier bounds are saved here and put
                    // back after drawing.
                    Rect bounds = drawable.getBounds();
                    Intrinsics.checkNotNullExpressionValue(bounds, "bounds");
                    int left = bounds.left;
                    int top = bounds.top;
                    int right = bounds.right;
                    int bottom = bounds.bottom;
                    Bitmap createBitmap = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
                    drawable.setBounds(0, 0, 500, 500);
                    drawable.draw(new Canvas(createBitmap));
                    drawable.setBounds(left, top, right, bottom);
                    Intrinsics.checkNotNullExpressionValue(createBitmap, "bitmap");
                    bitmap = createBitmap;
                }
                // The key is the MediaMetadataCompat art key; the builder is kept across calls, so
                // each call overwrites the art and builds fresh metadata from whatever else the
                // builder already holds.
                builder.putBitmap("android.media.metadata.ART", bitmap);
                return builder.build();
            }
            default: {
                MediaMetadataCompat.Builder builder = (MediaMetadataCompat.Builder) this.source;
                Bitmap resource = (Bitmap) this.payload;
                // Fails at once if the stored bitmap is null, before it reaches the builder.
                Intrinsics.checkNotNullParameter(resource, "$resource");
                builder.putBitmap("android.media.metadata.ART", resource);
                return builder.build();
            }
        }
    }
}
