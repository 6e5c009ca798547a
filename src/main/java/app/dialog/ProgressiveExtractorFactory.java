/*
 * Supplies ExoPlayer's progressive media source with extractors. The player asks this factory once
 * per load, and every answer wraps the one ExtractorsFactory passed in at construction.
 */
package app.dialog;

import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.BundledExtractorsAdapter;
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor;

/**
 * Hands each progressive load a BundledExtractorsAdapter over the given extractors factory, so
 * the extractor flags set on that factory apply to the stream.
 */
public class ProgressiveExtractorFactory implements ProgressiveMediaExtractor.Factory {
    public final ExtractorsFactory extractorsFactory;

    public ProgressiveExtractorFactory(ExtractorsFactory extractorsFactory) {
        this.extractorsFactory = extractorsFactory;
    }

    @Override
    public ProgressiveMediaExtractor createProgressiveMediaExtractor(PlayerId playerId) {
        // Each call returns a new adapter, so no extractor state carries over from one load to
        // another.
        return new BundledExtractorsAdapter(extractorsFactory);
    }
}
