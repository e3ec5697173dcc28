package shadow.com.starmicronics.starioextension;

import android.graphics.Bitmap;

/**
 * A converted bitmap read dot by dot: isWhite(dot, line) is true where nothing is printed.
 */
class BitmapInfo extends BitmapConverter {

    BitmapInfo(Bitmap image, boolean useDithering, int targetWidth, boolean keepAspectRatio,
               ICommandBuilder.BitmapConverterRotation rotation) {
        super(image, useDithering, targetWidth, keepAspectRatio, rotation);
    }

    boolean isWhite(int x, int y) {
        return !isDarkPixel(x, y);
    }
}
