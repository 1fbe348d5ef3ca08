/*
 * Maps each ImageHeaderParser.ImageType ordinal to a case number for switches: WEBP gets 1, WEBP_A
 * gets 2 and ANIMATED_WEBP gets 3, while every other type keeps the array default of 0.
 */
package glide;

import com.bumptech.glide.load.ImageHeaderParser;

/**
 * Ordinal lookup table for switches over the Glide image type.
 */
public final class ImageTypeSwitchMap {
    public static final int[] $SwitchMap$com$bumptech$glide$load$ImageHeaderParser$ImageType =
            new int[ImageHeaderParser.ImageType.values().length];

    static {
        // Each store sits in its own try, so if a constant is absent from the loaded enum,
        // NoSuchFieldError skips only that slot.
        try {
            $SwitchMap$com$bumptech$glide$load$ImageHeaderParser$ImageType[ImageHeaderParser.ImageType.WEBP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$bumptech$glide$load$ImageHeaderParser$ImageType[ImageHeaderParser.ImageType.WEBP_A.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$bumptech$glide$load$ImageHeaderParser$ImageType[ImageHeaderParser.ImageType.ANIMATED_WEBP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
