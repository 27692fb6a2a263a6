/*
 * Decodes barcodes from Android bitmaps with ZXing and keeps a set of ready-made decode hint maps.
 * The static initializer fills every map once. Each map limits POSSIBLE_FORMATS, turns on
 * TRY_HARDER and sets UTF-8 as the character set. decodeFile loads a bitmap through QrImageLoader
 * and passes it to decodeBitmap. decodeBitmap turns the pixels into a luminance source and tries
 * HybridBinarizer first, then GlobalHistogramBinarizer, returning the decoded text or null. Of the
 * maps, only DEFAULT_HINTS is read by the decoding path here; the others are just public fields.
 */
package app.qrcode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import app.image.QrImageLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public class BarcodeDecoder {

    /**
     * Lists all 17 formats added below. These public maps are mutable EnumMaps shared by every
     * user, so changing one changes decoding everywhere it is passed.
     */
    public static final Map<DecodeHintType, Object> DEFAULT_HINTS = new EnumMap<>(DecodeHintType.class);
    /**
     * Holds 13 formats: every DEFAULT_HINTS format except the four in TWO_D_HINTS. Together the
     * two maps cover the same 17 formats as DEFAULT_HINTS.
     */
    public static final Map<DecodeHintType, Object> ONE_D_HINTS = new EnumMap<>(DecodeHintType.class);
    public static final Map<DecodeHintType, Object> TWO_D_HINTS = new EnumMap<>(DecodeHintType.class);
    public static final Map<DecodeHintType, Object> QR_CODE_HINTS = new EnumMap<>(DecodeHintType.class);
    public static final Map<DecodeHintType, Object> CODE128_HINTS = new EnumMap<>(DecodeHintType.class);
    public static final Map<DecodeHintType, Object> EAN13_HINTS = new EnumMap<>(DecodeHintType.class);
    /**
     * Narrows decoding to QR_CODE, UPC_A, EAN_13 and CODE_128, filled in at the end of the static
     * block.
     */
    public static final Map<DecodeHintType, Object> PRODUCT_HINTS = new EnumMap<>(DecodeHintType.class);

    static {
        Collection<BarcodeFormat> allFormats = new ArrayList<>();
        allFormats.add(BarcodeFormat.AZTEC);
        allFormats.add(BarcodeFormat.CODABAR);
        allFormats.add(BarcodeFormat.CODE_39);
        allFormats.add(BarcodeFormat.CODE_93);
        allFormats.add(BarcodeFormat.CODE_128);
        allFormats.add(BarcodeFormat.DATA_MATRIX);
        allFormats.add(BarcodeFormat.EAN_8);
        allFormats.add(BarcodeFormat.EAN_13);
        allFormats.add(BarcodeFormat.ITF);
        allFormats.add(BarcodeFormat.MAXICODE);
        allFormats.add(BarcodeFormat.PDF_417);
        allFormats.add(BarcodeFormat.QR_CODE);
        allFormats.add(BarcodeFormat.RSS_14);
        allFormats.add(BarcodeFormat.RSS_EXPANDED);
        allFormats.add(BarcodeFormat.UPC_A);
        allFormats.add(BarcodeFormat.UPC_E);
        allFormats.add(BarcodeFormat.UPC_EAN_EXTENSION);
        DEFAULT_HINTS.put(DecodeHintType.POSSIBLE_FORMATS, allFormats);
        DEFAULT_HINTS.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        DEFAULT_HINTS.put(DecodeHintType.CHARACTER_SET, "utf-8");

        Collection<BarcodeFormat> oneDFormats = new ArrayList<>();
        oneDFormats.add(BarcodeFormat.CODABAR);
        oneDFormats.add(BarcodeFormat.CODE_39);
        oneDFormats.add(BarcodeFormat.CODE_93);
        oneDFormats.add(BarcodeFormat.CODE_128);
        oneDFormats.add(BarcodeFormat.EAN_8);
        oneDFormats.add(BarcodeFormat.EAN_13);
        oneDFormats.add(BarcodeFormat.ITF);
        oneDFormats.add(BarcodeFormat.PDF_417);
        oneDFormats.add(BarcodeFormat.RSS_14);
        oneDFormats.add(BarcodeFormat.RSS_EXPANDED);
        oneDFormats.add(BarcodeFormat.UPC_A);
        oneDFormats.add(BarcodeFormat.UPC_E);
        oneDFormats.add(BarcodeFormat.UPC_EAN_EXTENSION);
        ONE_D_HINTS.put(DecodeHintType.POSSIBLE_FORMATS, oneDFormats);
        ONE_D_HINTS.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        ONE_D_HINTS.put(DecodeHintType.CHARACTER_SET, "utf-8");

        Collection<BarcodeFormat> twoDFormats = new ArrayList<>();
        twoDFormats.add(BarcodeFormat.AZTEC);
        twoDFormats.add(BarcodeFormat.DATA_MATRIX);
        twoDFormats.add(BarcodeFormat.MAXICODE);
        twoDFormats.add(BarcodeFormat.QR_CODE);
        TWO_D_HINTS.put(DecodeHintType.POSSIBLE_FORMATS, twoDFormats);
        TWO_D_HINTS.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        TWO_D_HINTS.put(DecodeHintType.CHARACTER_SET, "utf-8");

        // The singleton lists are immutable, unlike the ArrayLists used for the larger format
        // sets.
        QR_CODE_HINTS.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        QR_CODE_HINTS.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        QR_CODE_HINTS.put(DecodeHintType.CHARACTER_SET, "utf-8");

        CODE128_HINTS.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.CODE_128));
        CODE128_HINTS.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        CODE128_HINTS.put(DecodeHintType.CHARACTER_SET, "utf-8");

        EAN13_HINTS.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.EAN_13));
        EAN13_HINTS.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        EAN13_HINTS.put(DecodeHintType.CHARACTER_SET, "utf-8");

        Collection<BarcodeFormat> productFormats = new ArrayList<>();
        productFormats.add(BarcodeFormat.QR_CODE);
        productFormats.add(BarcodeFormat.UPC_A);
        productFormats.add(BarcodeFormat.EAN_13);
        productFormats.add(BarcodeFormat.CODE_128);
        PRODUCT_HINTS.put(DecodeHintType.POSSIBLE_FORMATS, productFormats);
        PRODUCT_HINTS.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        PRODUCT_HINTS.put(DecodeHintType.CHARACTER_SET, "utf-8");
    }

    private BarcodeDecoder() {
    }

    /**
     * If the loader gives back null, decodeBitmap's first getWidth call throws inside its try
     * block, and the result is null.
     */
    public static String decodeFile(String filePath) {
        Bitmap bitmap = QrImageLoader.loadBitmap(filePath);
        return decodeBitmap(bitmap);
    }

    /**
     * Returns the decoded text, or null when neither binarizer finds a code or when any step
     * throws.
     */
    public static String decodeBitmap(Bitmap bitmap) {
        RGBLuminanceSource source = null;
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Holds one ARGB int per pixel in row-major order with a stride of width, the layout
            // RGBLuminanceSource expects.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            // Assigned only after the pixel copy succeeds, so a non-null source in the catch block
            // means the image itself was readable.
            source = new RGBLuminanceSource(width, height, pixels);

            // A fresh reader per attempt keeps no state between calls, so the method can be called
            // from several threads at once.
            MultiFormatReader reader = new MultiFormatReader();
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
            // ZXing signals "no code found" by throwing, so a plain miss also lands in the catch
            // block and triggers the second attempt.
            return reader.decode(binaryBitmap, DEFAULT_HINTS).getText();
        } catch (Exception e) {
            // Catches any failure of the first pass, including a null bitmap. In that case source
            // is still null and the second pass is skipped.
            e.printStackTrace();
            // Retry with the other binarizer
            if (source != null) {
                try {
                    MultiFormatReader reader = new MultiFormatReader();
                    // GlobalHistogramBinarizer picks one threshold for the whole image, whereas
                    // HybridBinarizer thresholds locally, so each can succeed on images where the
                    // other fails.
                    BinaryBitmap binaryBitmap = new BinaryBitmap(new GlobalHistogramBinarizer(source));
                    return reader.decode(binaryBitmap, DEFAULT_HINTS).getText();
                } catch (Throwable err) {
                    err.printStackTrace();
                }
            }
            return null;
        }
    }
}
