// Alias: the shrunk build's name for app.dialog.ProgressiveExtractorFactory (BundledExtractorsAdapter over an ExtractorsFactory).
package k2;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;

public class b_2 extends app.dialog.ProgressiveExtractorFactory {
    public b_2(ExtractorsFactory extractorsFactory) {
        super(extractorsFactory);
    }
}
