/*
 * Renders QR codes and CODE_128 barcodes as Android bitmaps using ZXing's MultiFormatWriter. Three
 * convenience methods call encodeQrCode, which encodes a size×size BitMatrix and maps each module
 * to a foreground or background colour. addLogo can then draw a scaled logo in the centre.
 * createBarcode encodes CODE_128 in black and white and, when textSize is positive, calls addText
 * to add the content as a caption beneath. Encoding failures are printed and null is returned.
 */
package app.qrcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class QrCodeGenerator {

    /**
     * Level H is the highest QR error correction and can recover about 30% of damaged modules. A
     * logo a fifth of the width covers only 1/25, or 4%, of the area.
     */
    public static final Map<EncodeHintType, Object> ENCODE_HINTS = new EnumMap<>(EncodeHintType.class);

    static {
        ENCODE_HINTS.put(EncodeHintType.CHARACTER_SET, "utf-8");
        ENCODE_HINTS.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // With a margin of 0 there is no quiet zone, so the code runs to the bitmap edges.
        ENCODE_HINTS.put(EncodeHintType.MARGIN, 0);
    }

    private QrCodeGenerator() {
    }

    public static Bitmap createQrCode(String content, int size) {
        return encodeQrCode(content, size, Color.BLACK, Color.WHITE, null);
    }

    public static Bitmap createQrCodeColored(String content, int size, int color) {
        return encodeQrCode(content, size, color, Color.WHITE, null);
    }

    public static Bitmap createQrCodeWithLogo(String content, int size, int color, Bitmap logo) {
        return encodeQrCode(content, size, color, Color.WHITE, logo);
    }

    /**
     * Empty content makes ZXing throw, which is caught and returns null. The logo is optional and
     * passed straight to addLogo.
     */
    public static Bitmap encodeQrCode(String content, int size, int foreground, int background, Bitmap logo) {
        try {
            BitMatrix matrix = new MultiFormatWriter()
                    .encode(content, BarcodeFormat.QR_CODE, size, size, ENCODE_HINTS);
            // Only the top-left size×size region of the matrix is read, so the output bitmap is
            // exactly size pixels square.
            int[] pixels = new int[size * size];

            for (int y = 0; y < size; y++) {
                int offset = y * size;
                for (int x = 0; x < size; x++) {
                    // Uses row-major indexing. For example, with size 200, pixel (3, 1) lands at
                    // index 1×200+3 = 203.
                    pixels[offset + x] = matrix.get(x, y) ? foreground : background;
                }
            }

            Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            result.setPixels(pixels, 0, size, 0, 0, size, size);
            return addLogo(result, logo);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the source unchanged when either bitmap is null. Otherwise it returns a new bitmap
     * with the logo drawn over the code, or null if drawing throws.
     */
    private static Bitmap addLogo(Bitmap source, Bitmap logo) {
        if (source == null || logo == null) {
            return source;
        }

        int qrWidth = source.getWidth();
        int qrHeight = source.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        // Logo is scaled to a fifth of the code's width, centred
        float ratio = qrWidth * 1.0f / 5f / logoWidth;
        // The source is drawn first, so the logo is painted over its centre modules.
        Bitmap output = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);

        try {
            Canvas canvas = new Canvas(output);
            canvas.drawBitmap(source, 0, 0, null);
            // Worked example: a 500 px code and a 200 px logo give a ratio of 0.1. The logo is
            // placed at (150, 150) in unscaled coordinates. Scaling by 0.1 about (250, 250) moves
            // it to (240, 240) at 20 px wide, which is centred.
            canvas.scale(ratio, ratio, qrWidth / 2, qrHeight / 2);
            canvas.drawBitmap(logo, (qrWidth - logoWidth) / 2, (qrHeight - logoHeight) / 2, null);
            canvas.save();
            canvas.restore();
            return output;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null for an empty label or a null source. Otherwise it returns a new bitmap with the
     * label centred below the source.
     */
    private static Bitmap addText(Bitmap source, String label, int textSize) {
        if (TextUtils.isEmpty(label) || source == null) {
            return null;
        }

        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);

        // The width is measured at full scale, so the ratio compares the unscaled text with the
        // image. For example, a 300 px wide bitmap and a 400 px label give a text scale of 0.75.
        int textWidth = (int) paint.measureText(label);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int textHeight = (int) (metrics.bottom - metrics.top);

        float scaleRatio = source.getWidth() * 1.0f / textWidth;
        if (scaleRatio < 1.0f) {
            paint.setTextScaleX(scaleRatio);
        }

        // Example: a 100 px tall barcode and a text height of 30 give a 160 px bitmap with the
        // baseline at 130. That leaves 30 px below the baseline for descenders.
        int baseline = source.getHeight() + textHeight;
        // Uses ARGB_4444, which stores fewer bits per channel than the ARGB_8888 used for the
        // codes themselves.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight() + textHeight * 2,
                Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas();
        canvas.setBitmap(result);
        // Fills the new band below the barcode with white first, since a new bitmap starts
        // transparent.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(source, 0, 0, null);
        // With Align.CENTER, the x coordinate is the midpoint of the text, not its left edge.
        canvas.drawText(label, source.getWidth() / 2, baseline, paint);
        canvas.save();
        canvas.restore();
        return result;
    }

    /**
     * Returns null for empty content or when encoding fails. When textSize is zero or negative, no
     * caption is added.
     */
    public static Bitmap createBarcode(String content, int width, int height, int textSize) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 0);

        try {
            BitMatrix matrix = new MultiFormatWriter()
                    .encode(content, BarcodeFormat.CODE_128, width, height, hints);
            int[] pixels = new int[width * height];

            for (int y = 0; y < height; y++) {
                int offset = y * width;
                for (int x = 0; x < width; x++) {
                    // Barcodes are always black on white, unlike QR codes, which take
                    // caller-supplied colours.
                    pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }

            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            result.setPixels(pixels, 0, width, 0, 0, width, height);
            // The caption repeats the encoded content. addText gets non-empty content here because
            // of the check at the top of this method.
            if (textSize > 0) {
                result = addText(result, content, textSize);
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
