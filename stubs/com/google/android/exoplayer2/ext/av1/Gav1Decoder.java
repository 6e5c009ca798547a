// Stand-in for extension-av1's Gav1Decoder (not served): only an unreached constructor of app.dialog.CallbackDispatcher names it.
package com.google.android.exoplayer2.ext.av1;

import com.google.android.exoplayer2.decoder.VideoDecoderOutputBuffer;

public class Gav1Decoder {
    public void q(VideoDecoderOutputBuffer buffer) {
    }
}
