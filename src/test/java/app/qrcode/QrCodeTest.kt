/*
 * Round-trips generated codes through BarcodeDecoder. Plain, coloured and logo QR codes and a
 * labelled barcode must decode back to their text, with pixel checks for the colour, the logo and
 * the label, and unreadable input must give null. Native graphics mode makes Robolectric's bitmaps
 * hold real pixels, which both the decoder and getPixel rely on.
 */
package app.qrcode

import android.graphics.Bitmap
import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QrCodeTest {
    @Test
    fun qrCodesDecodeBackToTheirText() {
        assertEquals("hello", BarcodeDecoder.decodeBitmap(QrCodeGenerator.createQrCode("hello", 200)))
        val colored = QrCodeGenerator.createQrCodeColored("colour", 200, Color.BLUE)
        // Scans the diagonal from (0,0) to (199,199) for at least one module drawn in the chosen
        // colour.
        assertTrue((0 until 200).any { colored.getPixel(it, it) == Color.BLUE })
        assertEquals("colour", BarcodeDecoder.decodeBitmap(colored))

        val logo = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val withLogo = QrCodeGenerator.createQrCodeWithLogo("logo", 300, Color.BLACK, logo)
        // The centre pixel of the 300 px code belongs to the red logo, and the code must still
        // decode.
        assertEquals(Color.RED, withLogo.getPixel(150, 150))
        assertEquals("logo", BarcodeDecoder.decodeBitmap(withLogo))
    }

    @Test
    fun barcodeLabelAddsHeightAndStillDecodes() {
        val plain = QrCodeGenerator.createBarcode("ABC-123", 400, 100, 0)
        val labelled = QrCodeGenerator.createBarcode("ABC-123", 400, 100, 24)
        assertEquals(100, plain.height)
        assertTrue(labelled.height > plain.height)
        // Row 101 lies below the 100 px of bars, in the label area, and its first pixel is white.
        assertEquals(Color.WHITE, labelled.getPixel(0, 101))
        assertEquals("ABC-123", BarcodeDecoder.decodeBitmap(labelled))
        // Empty text gives null instead of a bitmap.
        assertNull(QrCodeGenerator.createBarcode("", 400, 100, 24))
    }

    @Test
    fun unreadableInputGivesNull() {
        assertNull(BarcodeDecoder.decodeBitmap(null))
        assertNull(BarcodeDecoder.decodeFile("/no/such/file.png"))
        assertNotNull(QrCodeGenerator.createQrCode("x", 50))
        // A new bitmap is fully transparent and holds no code, so decoding returns null.
        assertNull(BarcodeDecoder.decodeBitmap(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)))
    }
}
