/*
 * Converts an Android Bitmap into a pixel grid for printing. The constructor scales the image,
 * copies it into a rotated or transposed 2-D array, and can replace the pixels with dithered
 * opaque black and white. Callers read the result through getWidth, getHeight and isDarkPixel.
 * Dithering must come after the copy because it reads and overwrites that same array.
 */
package shadow.com.starmicronics.starioextension;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.lang.reflect.Array;

class BitmapConverter {
    // Member Variables
    private int width;
    private int height;
    /**
     * Grid of ARGB values, height+7 by width+7. The spare 7 rows and columns stay 0, whose alpha
     * is 0, so reads up to 7 beyond the image stay in bounds and count as white.
     */
    private int[][] pixels;

    // Constructor
    public BitmapConverter(Bitmap image, boolean useDithering, int targetWidth, boolean keepAspectRatio,
                           ICommandBuilder.BitmapConverterRotation rotation) {

        // Resize
        Bitmap resizedImage;

        switch (rotation) {
            case Normal:
            case Rotate180:
                // A targetWidth of 0 or less means the source width. Keeping the aspect ratio
                // scales the height by integer division, e.g. a 600x300 source at 576 becomes
                // 576x288.
                if (targetWidth <= 0)
                    targetWidth = image.getWidth();
                if (keepAspectRatio)
                    resizedImage = Bitmap.createScaledBitmap(image, targetWidth, image.getHeight() * targetWidth / image.getWidth(), false);
                else
                    resizedImage = Bitmap.createScaledBitmap(image, targetWidth, image.getHeight(), false);
                break;
            default:
                if (targetWidth <= 0)
                    targetWidth = image.getHeight();
                if (keepAspectRatio)
                    resizedImage = Bitmap.createScaledBitmap(image, image.getWidth() * targetWidth / image.getHeight(), targetWidth, false);
                else
                    resizedImage = Bitmap.createScaledBitmap(image, image.getWidth(), targetWidth, false);
                break;
        }

        // The 90-degree cases scaled the bitmap's height to targetWidth, while the others scaled
        // its width. After this swap, targetWidth is the height field, the grid's first dimension,
        // in all four cases.
        switch (rotation) {
            case Right90:
            case Left90:
                width = resizedImage.getWidth();
                height = resizedImage.getHeight();
                break;
            default:
                width = resizedImage.getHeight();
                height = resizedImage.getWidth();
                break;
        }

        pixels = new int[height + 7][width + 7];
        int[] bitmap = new int[width * height];
        resizedImage.getPixels(bitmap, 0, resizedImage.getWidth(), 0, 0, resizedImage.getWidth(), resizedImage.getHeight());

        // Normal transposes, taking bitmap row x, column y. Left90 takes row y with the column
        // mirrored. Right90 takes column x with the row flipped. Rotate180 reads the array
        // backwards, giving row (bitmap height-1-x), column (bitmap width-1-y).
        switch (rotation) {
            case Normal:
                for (int x = 0; x < width; x++)
                    for (int y = 0; y < height; y++)
                        pixels[y][x] = bitmap[height * x + y];
                break;
            case Left90:
                for (int x = 0; x < width; x++)
                    for (int y = 0; y < height; y++)
                        pixels[y][x] = bitmap[(resizedImage.getWidth() * y) + (resizedImage.getWidth() - 1 - x)];
                break;
            case Right90:
                for (int x = 0; x < width; x++)
                    for (int y = 0; y < height; y++)
                        pixels[y][x] = bitmap[(resizedImage.getHeight() - 1 - y) * resizedImage.getWidth() + x];
                break;
            case Rotate180:
                int i = (resizedImage.getWidth() * resizedImage.getHeight()) - 1;
                for (int x = 0; x < width; x++)
                    for (int y = 0; y < height; y++)
                        pixels[y][x] = bitmap[i--];
                break;
        }

        if (useDithering) {
            applyDithering();
        }
    }

    // Instance Methods
    private int getGrayLevel(int x, int y) {
        // Arguments are the first and second grid index. Transparent pixels count as white (255);
        // otherwise the RGB mean is scaled by 1.5 and capped, e.g. mean 100 gives 150 and mean 200
        // gives 255.
        int pixel = pixels[x][y];
        if (Color.alpha(pixel) == 0) {
            return 255;
        }
        int grayLevel = (int) ((float) ((Color.red(pixel) + Color.green(pixel) + Color.blue(pixel)) / 3.0) * 1.5F);
        return grayLevel > 255 ? 255 : grayLevel;
    }

    private void applyDithering() {
        // Serpentine error diffusion: even columns are scanned downward and odd ones upward.
        // errorKernel carries accumulated darkness (255 minus gray level) into later cells and
        // covers only the image, not the spare cells.
        int[][] errorKernel = new int[height][width];
        for (int x = 0; x < width; x++) {
            if ((x & 1) == 0) {
                for (int y = 0; y < height; y++) {
                    errorKernel[y][x] += 255 - getGrayLevel(y, x);
                    // A cell turns black once its darkness reaches 255, which is then subtracted;
                    // otherwise it turns white and keeps all of it. A sixteenth of the remainder
                    // goes 7 to the next cell in the column and 5, 3, 1 into the next column. E.g.
                    // gray 128 leaves 127, error 7, shares 49, 35, 21, 7.
                    if (errorKernel[y][x] >= 255) {
                        pixels[y][x] = 0xFF000000;
                        errorKernel[y][x] -= 255;
                    } else
                        pixels[y][x] = 0xFFFFFFFF;

                    int error = errorKernel[y][x] / 16;
                    if (y < height - 1) {
                        errorKernel[y + 1][x] += 7 * error;
                    }
                    if (x < width - 1) {
                        errorKernel[y][x + 1] += 5 * error;
                        if (y > 0) {
                            errorKernel[y - 1][x + 1] += 3 * error;
                        }
                        if (y < height - 1) {
                            errorKernel[y + 1][x + 1] += 1 * error;
                        }
                    }
                }
            } else {
                // Mirrors the even case: the 7 share goes to the row above, and the 3 and 1 shares
                // swap rows in the next column.
                for (int y = height - 1; y >= 0; y--) {
                    errorKernel[y][x] += 255 - getGrayLevel(y, x);
                    if (errorKernel[y][x] >= 255) {
                        pixels[y][x] = 0xFF000000;
                        errorKernel[y][x] -= 255;
                    } else
                        pixels[y][x] = 0xFFFFFFFF;

                    int error = errorKernel[y][x] / 16;
                    if (y > 0) {
                        errorKernel[y - 1][x] += 7 * error;
                    }
                    if (x < width - 1) {
                        errorKernel[y][x + 1] += 5 * error;
                        if (y < height - 1) {
                            errorKernel[y + 1][x + 1] += 3 * error;
                        }
                        if (y > 0) {
                            errorKernel[y - 1][x + 1] += 1 * error;
                        }
                    }
                }
            }
        }
    }

    // Accessors
    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    /**
     * x is the grid's first index and y the second. Transparent pixels are never dark; others need
     * an integer RGB mean below 127, without the 1.5 boost. After dithering, only the black cells
     * qualify.
     */
    boolean isDarkPixel(int x, int y) {
        int pixel = pixels[x][y];
        if (Color.alpha(pixel) == 0) {
            return false;
        }
        return ((Color.red(pixel) + Color.green(pixel) + Color.blue(pixel)) / 3) < 127;
    }
}
