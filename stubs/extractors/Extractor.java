// Stand-in for Media3 Extractor (getUnderlying is getUnderlyingImplementation).
package extractors;

public interface Extractor extends androidx.media3.extractor.Extractor {
    default androidx.media3.extractor.Extractor getUnderlying() {
        return getUnderlyingImplementation();
    }
}
