/*
 * Forwards callbacks from several interfaces to one target object, picking the action by an
 * integer kind that the constructor chose from the target's type. Kind and target are both fixed
 * at construction, and no other state is kept. onChanged receives list updates and, for kinds 1 to
 * 5, stores each list on a screen and refreshes that screen's adapter. b passes the target to a
 * listener method chosen by kind, e turns a display refresh rate into frame timing on the target,
 * and f, g and a each hand their argument to a method of the target.
 */
package app.dialog

import android.view.Display
import android.view.View
import androidx.lifecycle.Observer
import com.meltavia.tivi.models.M3UItem
import com.meltavia.tivi.models.UrlItem
import com.meltavia.tivi.ui.EPGActivity
import com.meltavia.tivi.ui.MainActivity
import com.meltavia.tivi.ui.MainFragment
import com.meltavia.tivi.ui.PlayActivityTwo
import com.meltavia.tivi.ui.SettingActivity
import com.meltavia.tivi.ui.adapter
import com.google.android.exoplayer2.decoder.VideoDecoderOutputBuffer
import com.google.android.exoplayer2.ext.av1.Gav1Decoder
import com.google.android.exoplayer2.ext.ffmpeg.FfmpegAudioDecoder
import d3.c1_2
import d3.d0_2
import d3.j0_2
import d3.p0_2
import h5.q_2
import i5.s_2
import k4.u_2
import n3.p_2
import n3.t_2
import z3.r_2

// Routes each callback by kind to the object the dispatcher was created for.
class CallbackDispatcher private constructor(val kind: Int, val target: Any) : Observer<Any?>,
    q_2.a_2<Any>, h5.g_2<Any>,
    com.google.android.exoplayer2.decoder.b_2.a_2<com.google.android.exoplayer2.decoder.b_2>,
    n3.a_2.d_2, r_2.g_2<Any>, u_2.a_2,
    com.google.android.exoplayer2.source.rtsp.b_2.a_2, i5.m_2.b_2.a_2 {

    /**
     * Each constructor fixes the kind, and every method but onChanged casts the target by kind, so
     * calling such a method that does not match the kind throws ClassCastException.
     */
    constructor(metadata: a4.a_2) : this(9, metadata)

    constructor(activity: EPGActivity) : this(1, activity)

    constructor(activity: MainActivity) : this(2, activity)

    constructor(fragment: MainFragment) : this(3, fragment)

    constructor(activity: PlayActivityTwo) : this(4, activity)

    constructor(activity: SettingActivity) : this(5, activity)

    constructor(decoder: Gav1Decoder) : this(14, decoder)

    constructor(decoder: FfmpegAudioDecoder) : this(15, decoder)

    constructor(rtspTarget: com.google.android.exoplayer2.source.rtsp.f_2.d_2) : this(19, rtspTarget)

    constructor(componentListener: d0_2.c_2) : this(8, componentListener)

    constructor(format: j0_2) : this(17, format)

    constructor(deviceInfo: d3.n_2) : this(7, deviceInfo)

    constructor(mediaMetadata: p0_2) : this(6, mediaMetadata)

    constructor(releaseHelper: i5.m_2) : this(21, releaseHelper)

    constructor(videoSize: s_2) : this(12, videoSize)

    /**
     * Kind 10 is handled only by b, which passes the whole list to the listener's k.
     */
    constructor(list: List<*>) : this(10, list)

    constructor(dialog: AddListDialogFragment) : this(0, dialog)

    constructor(seekTarget: p_2) : this(18, seekTarget)

    constructor(converter: t_2) : this(16, converter)

    constructor(cueGroup: u4.c_2) : this(11, cueGroup)

    constructor(subtitleDecoder: v4.c_2) : this(20, subtitleDecoder)

    /**
     * Kinds 1, 3 and 4 cast the value to ArrayList, so any other List type throws
     * ClassCastException there; kinds 2 and 5 accept any List.
     */
    override fun onChanged(value: Any?) {
        // Kinds 1 to 5 are the screens' observers; any other kind ignores the value.
        when (kind) {
            1 -> {
                val t = target as EPGActivity
                val srcList = value as ArrayList<M3UItem>
                // The screen and its adapter keep the same list instance, and notifyDataSetChanged
                // redraws every row rather than only the changed ones.
                t.m3uItems = srcList
                val adapter = t.adapter
                adapter.items = srcList
                adapter.notifyDataSetChanged()
            }
            2 -> {
                val t = target as MainActivity
                val src = value as List<M3UItem>
                // The channel index is looked up by name in the new list; if getItemName returns
                // null, the !! throws NullPointerException.
                t.m3UItems = src
                // find channel index
                val itemName = t.m3uItem.getItemName()
                t.currentChannelIndex = t.findChannelIndex(itemName!!)
            }
            3 -> {
                val t = target as MainFragment
                t.m3uItems = value as ArrayList<M3UItem>
                val adapter = t.adapter
                val items = t.m3uItems!!
                // items and allItems get the same list instance, and the search layout becomes
                // visible only once a list has arrived.
                adapter.items = items
                adapter.allItems = items
                adapter.notifyDataSetChanged()
                // enable search layout
                t.layout_search.setVisibility(View.VISIBLE)
            }
            4 -> {
                val t = target as PlayActivityTwo
                val srcList = value as ArrayList<M3UItem>
                t.playlist = srcList
                val adapter = t.adapter
                adapter.items = srcList
                adapter.allItems = srcList
                adapter.notifyDataSetChanged()
            }
            5 -> {
                val t = target as SettingActivity
                val list = value as List<UrlItem>
                // Replaces a stored entry of the old list address with the new one.
                for (urlItem in list) {
                    // The address match is case-sensitive, because ignoreCase is false.
                    if (urlItem.getUrl().equals(
                            "https://playlists.example/channels/main.dl",
                            false,
                        )
                    ) {
                        t.viewModel.deleteUrl(urlItem)
                        t.viewModel.insertUrl(UrlItem("https://playlists.example/channels/main.ndl"))
                    }
                }
                val adapter = t.urlAdapter
                // The adapter gets the list as it was passed in, so the delete and insert above
                // show up only in a later update of the stored list.
                adapter.urls = list
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Kinds 6 to 11 each call a different listener method; any other kind falls to else and casts
     * the target to s_2, which only kind 12 holds.
     */
    override fun b(listener: Any) {
        when (kind) {
            6 -> {
                val t = target as p0_2
                val callback = listener as c1_2.d_2
                callback.e0(t)
            }
            7 -> {
                val t = target as d3.n_2
                (listener as c1_2.d_2).D(t)
            }
            8 -> {
                val t = target as d0_2.c_2
                (listener as c1_2.d_2).e0(t.`this$0`.O)
            }
            9 -> {
                val t = target as a4.a_2
                (listener as c1_2.d_2).j(t)
            }
            10 -> {
                val list = target as List<Nothing>
                (listener as c1_2.d_2).k(list)
            }
            11 -> {
                val t = target as u4.c_2
                (listener as c1_2.d_2).w(t)
            }
            else -> {
                val t = target as s_2
                (listener as c1_2.d_2).s(t)
            }
        }
    }

    override fun c(dispatcher: Any) {
        // The target is cast to Exception whatever the kind, then passed to the dispatcher's e.
        val t = target as Exception
        (dispatcher as h3.j_2.a_2).e(t)
    }

    /**
     * Worked case: at 60 Hz, 1E9 / 60 = 16666666.67, truncated to 16666666 ns; then 16666666 * 80
     * / 100 = 13333332. Multiplying before dividing keeps the integer precision.
     */
    override fun e(display: Display?) {
        val helper = target as i5.m_2
        val offset: Long
        if (display != null) {
            // Frame duration in nanoseconds; the second value is 80% of it.
            val frameDuration = (1E9 / display.refreshRate).toLong()
            helper.k = frameDuration
            offset = frameDuration * 80L / 100L
        } else {
            h5.r_2.f("VideoFrameReleaseHelper", "Unable to query display refresh rate")
            // Without a display, both fields get the same value, one above Long.MIN_VALUE.
            offset = -9223372036854775807L
            helper.k = -9223372036854775807L
        }
        helper.l = offset
    }

    override fun f(codecInfo: Any): Int {
        val format = target as j0_2
        val info = codecInfo as z3.m_2
        // 1 when the codec supports the format, 0 when not, -1 when the query fails.
        var result = -1
        // Only r_2.c_2 is caught; any other exception from e propagates to the caller.
        try {
            result = if (info.e(format)) 1 else 0
        } catch (ignored: r_2.c_2) {
        }
        return result
    }

    /**
     * Kind 14 sends the buffer to the Gav1 decoder and kind 15 to the FFmpeg audio decoder; every
     * other kind treats the target as v4.c_2.
     */
    override fun g(buffer: com.google.android.exoplayer2.decoder.b_2) {
        when (kind) {
            14 -> (target as Gav1Decoder).q(buffer as VideoDecoderOutputBuffer)
            15 -> (target as FfmpegAudioDecoder).o(buffer as com.google.android.exoplayer2.decoder.c_2)
            else -> {
                val t = target as v4.c_2
                val outputBuffer: u4.l_2 = buffer as v4.c_2.c_3
                // The buffer is cleared before it is appended to the target's b, so the stored
                // buffer keeps no earlier content.
                outputBuffer.clear()
                t.b.add(outputBuffer)
            }
        }
    }

    /**
     * Delegates to the target's f unchanged, which only works for kind 16.
     */
    override fun a(timeUs: Long): Long {
        return (target as t_2).f(timeUs)
    }
}
