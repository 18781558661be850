// Stand-in for androidx.core's IconCompat, written for this project: only the members the app
// calls, wrapping android.graphics.drawable.Icon (API 23 and above).
package androidx.core.graphics.drawable;

import android.graphics.Bitmap;
import android.graphics.drawable.Icon;

public class IconCompat {

    private final Bitmap bitmap;

    private IconCompat(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * @throws IllegalArgumentException when bitmap is null
     */
    public static IconCompat createWithBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            throw new IllegalArgumentException("Bitmap must not be null.");
        }
        return new IconCompat(bitmap);
    }

    /**
     * The platform Icon for this bitmap.
     */
    public Icon toIcon() {
        return Icon.createWithBitmap(bitmap);
    }
}
