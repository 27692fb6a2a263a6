/*
 * Pins the results of the free helper functions in app.util with worked inputs. It covers log
 * formatting, argument appending, SparseArray filling, hash and interpolation arithmetic, offset
 * substrings, JSON integer fallbacks, unsigned reads and the RecyclerView exception label.
 */
package app.util

import android.util.SparseArray
import androidx.recyclerview.widget.RecyclerView
import org.aspectj.lang.ProceedingJoinPoint
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class AdStringHelperTest {
    @Test
    fun helpersKeepTheRulesTheirCommentsState() {
        logFormatted("tag", "=1", "message")
        // The third argument becomes the log tag, and the first two are joined into the message.
        assertEquals("tag=1", ShadowLog.getLogsForTag("message").single().msg)

        val builder = StringBuilder()
        // A proxy join point that answers null to every method call.
        val noArgs = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ProceedingJoinPoint::class.java)) { _, _, _ -> null }
        assertThrows(NullPointerException::class.java) {
            appendAndGetArray(builder, "seen", noArgs as ProceedingJoinPoint, "args")
        }
        // The text was appended before the failure, so the builder still holds it.
        assertEquals("seen", builder.toString())

        val array = SparseArray<Any>()
        putIntAndClass(1, array, 5, 5, String::class.java)
        assertEquals(String::class.java, array[5])
        putThreeValues(1, array, 7, 8, Int::class.java, 9, 8)
        // Afterwards key 7 holds 1 and key 8 holds 9.
        assertEquals(listOf(1, 9), listOf(array[7], array[8]))

        assertEquals(3038, "a".hashCombine(1, 31))
        assertEquals(20f, 5f.lerpScaled(0f, 2f, 10f))
        assertEquals("bcd", "abcdef".substringWithOffset(-2, 1))
        assertThrows(StringIndexOutOfBoundsException::class.java) { "abcdef".substringWithOffset(1, 0) }
        // A key that holds non-numeric text falls back to the default string, parsed as 7.
        assertEquals(7, optIntWithDefault("7", JSONObject("""{"k":"x"}"""), "k"))
        // A non-numeric default throws even though the key holds the number 3.
        assertThrows(NumberFormatException::class.java) { optIntWithDefault("x", JSONObject("""{"k":3}"""), "k") }
    }

    @Test
    fun unsignedHelpersAndExceptionLabel() {
        // Adding 1 to the largest UInt wraps around to 0.
        assertEquals(0u, UInt.MAX_VALUE.addUnsignedInt(1))
        // Each reader takes -1 as the all-ones pattern, which is the largest value of its unsigned
        // type; for a byte that is 255.
        assertEquals(255.toUByte(), invokeWithByteElement(byteArrayOf(-1), 0) { it })
        assertEquals(UInt.MAX_VALUE, invokeWithIntElement(intArrayOf(-1), 0) { it })
        assertEquals(ULong.MAX_VALUE, invokeWithLongElement(longArrayOf(-1), 0) { it })
        assertEquals(UShort.MAX_VALUE, invokeWithShortElement(shortArrayOf(-1), 0) { it })

        val context = RuntimeEnvironment.getApplication()
        val view = RecyclerView(context)
        // A bare RecyclerView has no adapter and no layout manager, so both print as null, and the
        // label follows the builder's existing text after a space.
        assertEquals(
            "> $view, adapter:null, layout:null, context:$context",
            appendExceptionLabel(view, StringBuilder(">"))
        )
    }
}
