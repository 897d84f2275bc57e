// Stand-in for AndroidX ExifInterface (androidx.exifinterface), which the registry here doesn't serve: Glide reads an
// image's orientation through it. It hands on to the platform's android.media.ExifInterface, which does that work.
package androidx.exifinterface.media;

import java.io.IOException;
import java.io.InputStream;

public class ExifInterface {
    private final android.media.ExifInterface exif;

    public ExifInterface(InputStream inputStream) throws IOException {
        exif = new android.media.ExifInterface(inputStream);
    }

    public int getAttributeInt(String tag, int defaultValue) {
        return exif.getAttributeInt(tag, defaultValue);
    }
}
