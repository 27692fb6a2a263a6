/*
 * Pins the behaviour of Expression.compile and ExpressionFactory against one JSON fixture. It
 * covers operator precedence and grouping, comparisons, logic and the ternary, dotted and indexed
 * paths into the JSON, built-in functions, and compile errors for malformed text. Results from
 * Expression keep their types, while results from the factory come back as strings.
 */
package app.expr

import com.bytedance.adsdk.bh.do_.bh
import com.bytedance.adsdk.bh.do_.do_
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class ExpressionTest {
    private val json = JSONObject("""{"a":{"b":5},"list":[{"name":"x"},{"name":"y_1"}]}""")

    private fun eval(text: String): Any? = Expression.compile(text).evaluateJson(json)

    @Test
    fun arithmeticKeepsPrioritiesAndGroupsFromTheLeft() {
        assertEquals(7, eval("1+2*3"))
        // Grouping from the left gives (8-3)-2 = 3; grouping from the right would give 8-(3-2) =
        // 7.
        assertEquals(3, eval("8-3-2"))
        assertEquals(9, eval("(1+2)*3"))
        // Dividing two whole numbers yields 2.5, not 2.
        assertEquals(2.5, eval("5/2"))
        assertEquals(-7, eval("-10+3"))
        assertEquals(1, eval("7%3"))
        assertEquals("ab", eval("'a'+'b'"))
    }

    @Test
    fun comparisonsLogicAndTernary() {
        assertEquals(true, eval("a.b >= 5 && a.b != 4"))
        assertEquals(false, eval("a.b < 5 || false"))
        assertEquals("big", eval("a.b > 2 ? 'big' : 'small'"))
        // The condition is a.b - 10 = -5, a number, and it takes the else branch.
        assertEquals("small", eval("a.b - 10 ? 'big' : 'small'"))
    }

    @Test
    fun namesReadJsonPaths() {
        assertEquals("y_1", eval("list[1].name"))
        // A missing key yields null rather than an error.
        assertEquals(null, eval("a.missing"))
    }

    /**
     * The timeout fails the test if an evaluation hangs instead of returning.
     */
    @Test(timeout = 10_000)
    fun functionCallsResolveThroughTheFactory() {
        val factory = ExpressionFactory()
        assertEquals("5", factory.create("find('{\"a\":{\"b\":5}}', 'a.b', 'none')").evaluate(json))
        assertEquals("fallback", factory.create("translate('k', 'cn', 'fallback')").evaluate(json))
        assertEquals("true", factory.create("exist(a.b)").evaluate(json))
        assertEquals("x", factory.create("a.b > 1 ? list[0].name : 'no'").evaluate(json))
        val three = "'[{\"n\":1},{\"n\":2},{\"n\":3}]'"
        // Three elements in groups of two: the first chunk holds n 1 and 2, the second holds n 3,
        // and each chunk is wrapped under a $chunk key.
        assertEquals("[{\"\$chunk\":[{\"n\":1},{\"n\":2}]},{\"\$chunk\":[{\"n\":3}]}]", factory.create("chunk($three, 2)").evaluate(json))
        // A group size of 0 yields an empty array.
        assertEquals("[]", factory.create("chunk($three, 0)").evaluate(json))
    }

    @Test
    fun malformedTextFailsToCompile() {
        // An extra closing bracket, a missing one, an unknown character and a leading operator
        // each throw bh.
        for (text in listOf("(1+2))", "((1+2)", "1 # 2", "*-x")) {
            assertThrows(text, bh::class.java) { Expression.compile(text) }
        }
        val unterminated = assertThrows(bh::class.java) { Expression.compile("'abc") }
        // An unterminated quote also throws bh, with a do_ as its cause.
        assertTrue(unterminated.cause is do_)
    }
}
