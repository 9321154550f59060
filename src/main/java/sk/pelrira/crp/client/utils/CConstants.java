package sk.pelrira.crp.client.utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class CConstants {

    /**
     * MIME typy obrázkov TIFF (konvertujú sa na PNG).
     */
    public static final List<String> TIFF_IMAGE_FORMATS = Collections.unmodifiableList(Arrays.asList(
            "image/tiff",
            "image/tif",
            "image/x-tiff"));

    /**
     * MIME typy podporovaných obrázkov (malými písmenami).
     */
    public static final List<String> SUPPORTED_IMAGE_FORMATS = Collections.unmodifiableList(Arrays.asList(
            "image/png",
            "image/jpeg",
            "image/jpg",
            "image/gif",
            "image/bmp"));

    private CConstants() {
    }
}
