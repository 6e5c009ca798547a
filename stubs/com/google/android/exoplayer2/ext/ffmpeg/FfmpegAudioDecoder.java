// Stand-in for extension-ffmpeg's FfmpegAudioDecoder (not served): only an unreached constructor of app.dialog.CallbackDispatcher names it.
package com.google.android.exoplayer2.ext.ffmpeg;

public class FfmpegAudioDecoder {
    public void o(com.google.android.exoplayer2.decoder.c_2 buffer) {
    }
}
