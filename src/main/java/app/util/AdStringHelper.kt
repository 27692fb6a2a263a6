/*
 * Groups stand-alone helpers that build strings, write log lines, create Android views with preset
 * ids, fill maps and sparse arrays, and null-check values read from aspect join points. No state
 * is kept between calls. Helpers that take a StringBuilder append to the caller's builder and
 * leave the text there, so the order of calls decides the final text. Most of them return the
 * whole builder content, not just the part they added. The others return the builder itself so the
 * caller can keep appending.
 */
package app.util

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.SparseArray
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.msdk.adapter.baidu.base.utils.MediationApiLog
import com.bytedance.msdk.adapter.gdt.base.proto.BridgeWrapper
import com.bytedance.msdk.adapter.gdt.base.utils.MediationValueUtil
import com.bytedance.msdk.api.do_.bh
import com.bytedance.msdk.api.p_2
import com.bytedance.msdk.bh.x
import com.bytedance.msdk.core.do__2
import com.bytedance.msdk.core.vs.vs
import com.bytedance.msdk.do_.x.p
import com.bytedance.msdk.r.j
import com.bytedance.msdk.r.uw
import com.bytedance.msdk.x.o
import com.bytedance.sdk.component.adexpress.dynamic.p.r
import com.bytedance.sdk.gromore.do_.do_.o.gu
import com.kwad.components.ad.splashscreen.monitor.SplashMonitorInfo
import com.kwad.sdk.core.d.c_2
import com.tencent.mm.opensdk.utils.Log
import com.umeng.commonsdk.debug.UMLogUtils

import app.aop.SingleClick

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.RomUtils

import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.lang.Signature
import org.aspectj.lang.reflect.MethodSignature

import java.io.File
import java.util.Collections
import java.util.function.Function

import kotlin.jvm.internal.Intrinsics

import org.json.JSONObject

/**
 * The message goes first to c_2.d and the joined text second, so logFormatted("id=", "7", "m")
 * passes "m" and "id=7".
 */
fun logFormatted(tag: String, value: String, message: String) {
    c_2.d(message, "$tag$value")
}

/**
 * The returned string is everything in builder, with the converted url at the end, not the url
 * alone.
 */
fun appendUrl(url: String, builder: StringBuilder) = builder.append(UMLogUtils.makeUrl(url)).toString()

fun concatWithChar(prefix: String, suffix: Char, suffix2: String) = "$prefix$suffix$suffix2"

/**
 * Whatever view.do__21() returns is appended, and the full builder text is returned.
 */
fun appendViewType(view: com.bytedance.sdk.component.widget.recycler.RecyclerView, builder: StringBuilder) =
    view.do__21().let {
        builder.append(it)
        builder.toString()
    }

/**
 * The runtime class of the receiver is used, so a boxed 5 appends "java.lang.Integer".
 */
fun Number.appendClassName(builder: StringBuilder, suffix: String) =
    javaClass.name.let {
        builder.append(it).append(suffix).toString()
    }

fun fetchBaiduAdObject(key: String): Any? = com.baidu.mobads.sdk.internal.c_2.a().a(key).a()

/**
 * The int is added as a UInt, so any overflow wraps around instead of throwing.
 */
fun UInt.addUnsignedInt(increment: Int) = this + increment.toUInt()

/**
 * TextUtils.equals counts two nulls as equal, so a null type matches a null argument.
 */
fun r.isTypeEqual(type: String) = TextUtils.equals(td().type, type)

/**
 * If the method name is null, the call throws with a message built from expression, and nothing is
 * returned.
 */
fun MethodSignature.getNameChecked(expression: String): String {
    val name = method.name
    Intrinsics.checkNotNullExpressionValue(name, expression)
    return name
}

fun addWrappedItem(param: p_2, list: ArrayList<Any?>) {
    list.add(gu(param))
}

fun concatInt(prefix: String, value: Int) = "$prefix$value"

/**
 * The string is appended before the args check, so builder has changed even when the check throws.
 */
fun appendAndGetArray(builder: StringBuilder, string: String, source: ProceedingJoinPoint, expression: String): Array<out Any?> {
    builder.append(string)
    val array = source.args
    Intrinsics.checkNotNullExpressionValue(array, expression)
    return array
}

/**
 * The trace is taken inside this helper, so this helper's frame is in the array; calling through
 * another wrapper moves the caller one frame deeper.
 */
fun isStackTraceFlagged() = j.do__7(Thread.currentThread().stackTrace)

fun appendStringChar(builder: StringBuilder, prefix: String, suffix: Char) = builder.append(prefix).append(suffix).toString()

/**
 * String concatenation turns a missing adapter or layout manager into the text "null", for example
 * ", adapter:null".
 */
fun appendExceptionLabel(view: RecyclerView, builder: StringBuilder) = builder.append(
    " " + view + ", adapter:" + view.adapter + ", layout:" + view.layoutManager + ", context:" + view.context
).toString()

fun getCallerName() = uw.bh(Thread.currentThread().stackTrace)

fun getCallerMethod() = uw.do__6(Thread.currentThread().stackTrace)

/**
 * A null message is appended as the four letters "null".
 */
fun Throwable.appendErrorMessage(builder: StringBuilder) = builder.append(message).toString()

/**
 * For example, joinWithInt("code ", 404, "!") gives "code 404!".
 */
fun joinWithInt(prefix: String, code: Int, string: String) = StringBuilder(prefix).append(code).append(string).toString()

fun x.appendJdSuffix(builder: StringBuilder, jdSuffix: String) {
    builder.append(jd()).append(jdSuffix)
}

/**
 * SparseArray.put replaces an existing entry, so if key equals key2 only the class is left under
 * that key.
 */
fun putIntAndClass(value: Int, array: SparseArray<Any>, key: Int, key2: Int, classValue: Class<*>) {
    array.put(key, value)
    array.put(key2, classValue)
}

fun createLinearLayout(context: Context?, id: Int) = LinearLayout(context).apply {
    this.id = id
}

/**
 * Only the id of textView changes. The returned params are not attached to it, so the caller must
 * apply them.
 */
fun createLinearLayoutParams(
    textView: TextView,
    id: Int,
    width: Int,
    height: Int
): LinearLayout.LayoutParams {
    textView.id = id
    return LinearLayout.LayoutParams(width, height)
}

/**
 * The match is exact and case-sensitive against the name that RomUtils reports.
 */
fun isRomName(value: String): Boolean {
    return value == RomUtils.getRomInfo().name
}

fun createRelativeLayout(context: Context?, id: Int) = RelativeLayout(context).apply {
    this.id = id
}

fun createImageView(context: Context?, id: Int) = ImageView(context).apply {
    this.id = id
}

/**
 * anchor is passed to addRule unchanged, so it has to be a sibling view id or RelativeLayout.TRUE
 * for the chosen verb.
 */
fun createRelativeLayoutParams(width: Int, height: Int, verb: Int, anchor: Int) =
    RelativeLayout.LayoutParams(width, height).apply {
        addRule(verb, anchor)
    }

/**
 * The result is an ordinary HashMap with one entry, so the caller can add more entries later.
 */
fun newSingletonMap(key: String, value: String) = HashMap<String, String>().apply {
    this[key] = value
}

fun createSplashMonitorInfo(status: Int) = SplashMonitorInfo().setStatus(status)

/**
 * The two setup calls run in this order: first the receiver with the three configs and localExtra,
 * then the context from do__2 with adSdkConfig and globalExtra.
 */
fun o.initAdSdk(
    bhMediationAdConfig: bh,
    vsMediationAdConfig: vs,
    xMediationAdConfig: x,
    localExtra: HashMap<Any, Any>,
    adSdkConfig: o,
    globalExtra: HashMap<Any, Any>
) {
    com.bytedance.msdk.x.gu.do__42(this, bhMediationAdConfig, vsMediationAdConfig, xMediationAdConfig, localExtra)
    com.bytedance.msdk.x.p_2.do__6(do__2.getContext(), adSdkConfig, globalExtra)
}

/**
 * Color.parseColor throws IllegalArgumentException on a string it cannot parse. Ellipsize and
 * maxLines are already set by then, so the view can end up partly styled.
 */
fun TextView.styleTextView(
    truncateAt: TextUtils.TruncateAt,
    maxLines: Int,
    textColor: String,
    unit: Int,
    size: Float
) {
    ellipsize = truncateAt
    this.maxLines = maxLines
    setTextColor(Color.parseColor(textColor))
    setTextSize(unit, size)
}

/**
 * Only the color is applied to drawable. The function returns the value a_2.p works out from
 * context and cornerRadius, and the caller must apply that value itself.
 */
fun setBackgroundColorDp(backgroundColor: String, drawable: GradientDrawable, context: Context, cornerRadius: Float) = drawable.setColor(
    Color.parseColor(backgroundColor)
).let {
    com.bytedance.sdk.openadsdk.core.e.a_2.p(context, cornerRadius)
}

/**
 * Returns the builder rather than a String, so the caller can keep appending before calling
 * toString.
 */
fun newBuilderTwoParts(first: String, second: String) = StringBuilder(first).append(second)

fun newBuilderThreeSeparate(first: String, second: String, third: String) = StringBuilder()
    .append(first)
    .append(second)
    .append(third)

fun newBuilderFromParts(first: String, job: Int, second: String) = StringBuilder().append(first)
    .append(job)
    .append(second)

/**
 * Gives the same text as newBuilderFromParts. Seeding with first only changes the starting
 * capacity, which becomes first.length + 16.
 */
fun newBuilderIntTail(first: String, job: Int, second: String) = StringBuilder(first).append(job)
    .append(second)

fun newBuilderLongParts(first: String, appId: Long, second: String) = StringBuilder().append(first)
    .append(appId)
    .append(second)

fun newBuilderLongTail(first: String, appId: Long, second: String) = StringBuilder(first).append(appId)
    .append(second)

fun newBuilderFiveParts(
    first: String,
    job: Int,
    second: String,
    scheduler: Int,
    third: String
) = StringBuilder().append(first).append(job).append(second).append(scheduler).append(third)

fun newBuilderFiveStrings(
    first: String,
    second: String,
    third: String,
    forth: String,
    fifth: String
) = StringBuilder(first).append(second).append(third).append(forth).append(fifth)

/**
 * capacity is only a starting size and the builder still grows. A negative value throws
 * NegativeArraySizeException.
 */
fun newBuilderWithCapacity(capacity: Int, first: String) = StringBuilder(capacity).append(first)

fun newBuilderThreeParts(first: String, second: String, third: String) =
    StringBuilder(first).append(second).append(third)

fun appendThreeStrings(builder: StringBuilder, first: String, second: String, third: String) {
    builder.append(first).append(second).append(third)
}

/**
 * run yields the builder from the last append, so toString returns every character in it,
 * including text that was there before.
 */
fun appendFourStrings(
    builder: StringBuilder,
    first: String,
    second: String,
    third: String,
    fourth: String
) = builder.run {
    append(first)
    append(second)
    append(third)
    append(fourth)
}.toString()

fun appendAndCheck(builder: StringBuilder, value: String, expression: String): String {
    builder.append(value)
    val result = builder.toString()
    Intrinsics.checkNotNullExpressionValue(result, expression)
    return result
}

fun appendFourStringsVoid(
    builder: StringBuilder,
    first: String,
    second: String,
    third: String,
    fourth: String
) {
    builder.append(first).append(second).append(third).append(fourth)
}

/**
 * toHexString writes lowercase hex with no prefix and treats negatives as unsigned: 255 gives
 * "ff", and -1 gives "ffffffff".
 */
fun Int.appendHex(builder: StringBuilder) = builder.append(Integer.toHexString(this)).toString()

/**
 * function is only null-checked. The result is always the receiver's length.
 */
fun CharSequence.lengthChecked(receiverName: String, function: Function1<*, *>, functionName: String): Int {
    Intrinsics.checkNotNullParameter(this, receiverName)
    Intrinsics.checkNotNullParameter(function, functionName)
    return this.length
}

fun newBuilderPair(first: String, second: String) = StringBuilder()
    .append(first)
    .append(second)

fun appendTwoStrings(builder: StringBuilder, first: String, second: String) = builder.append(first)
    .append(second)
    .toString()

fun appendStrCharStr(builder: StringBuilder, prefix: String, middle: Char, suffix: String) {
    builder.append(prefix).append(middle).append(suffix)
}

/**
 * The receiver goes through do__6 before it is appended, so builder gets the converted text and
 * not the raw string.
 */
fun String.appendWithSuffix(builder: java.lang.StringBuilder, suffix: String) {
    builder.append(com.bytedance.msdk.do_.x.x.do__6(this)).append(suffix)
}

fun appendIntChar(builder: StringBuilder, prefix: Int, middle: Char) = builder.append(prefix).append(middle).toString()

fun fileExists(filePath: String) = File(filePath).exists()

fun appendIntString(stringBuilder: java.lang.StringBuilder, minEcpm: Int, suffix: String) =
    stringBuilder.append(minEcpm).append(suffix).toString()

/**
 * For example, prefix "v", then '1' and '.', appends "v1.".
 */
fun appendTwoChars(builder: StringBuilder, prefix: String, first: Char, second: Char) =
    builder.append(prefix).append(first).append(second).toString()

/**
 * A shallow copy: entries are added in the source's iteration order, and the keys and values are
 * shared with the source.
 */
fun Map<out Any?, Any?>.copyToLinkedHashMap() = LinkedHashMap<Any?, Any?>().apply {
    putAll(this@copyToLinkedHashMap)
}

/**
 * Any value already under key is replaced. The returned list is the one stored in the map, so
 * items the caller adds show up in the map.
 */
fun MutableMap<Any?, Any?>.putNewListInMap(key: Any?): ArrayList<Any?> = ArrayList<Any?>().apply {
    put(key, this@apply)
}

/**
 * The log shows prefix plus value, but result is what is returned. It is never null here, even
 * though the type allows null.
 */
fun logAndReturnInteger(prefix: String, value: Int, result: Int): Int? {
    LogUtils.d(prefix + value)
    return result
}

/**
 * Puts run in the order key, key2, key3, so on a repeated key the later value wins.
 */
fun putThreeValues(
    value: Int,
    array: SparseArray<Any>,
    key: Int,
    key2: Int,
    classValue: Class<*>,
    value2: Int,
    key3: Int
) {
    array.put(key, value)
    array.put(key2, classValue)
    array.put(key3, value2)
}

/**
 * Each single call is locked, but iterating the map still needs the caller to synchronize on the
 * returned map.
 */
fun newSynchronizedMap() = Collections.synchronizedMap(HashMap<Any?, Any?>())

/**
 * Int arithmetic wraps on overflow. For "a", the hash is 97, so offset 3 and factor 31 give (97 +
 * 3) * 31 = 3100.
 */
fun String.hashCombine(offset: Int, factor: Int) = (hashCode() + offset) * factor

/**
 * A null z is logged as "null" after the receiver text.
 */
fun String.logConcatBoolean(z: Boolean?) {
    LogUtils.d(this + z)
}

/**
 * Shifts by value, scales, then adds value2: 5f.lerpScaled(1f, 2f, 10f) = (5 - 1) * 2 + 10 = 18.
 */
fun Float.lerpScaled(
    value: Float,
    scale: Float,
    value2: Float
) = (this@lerpScaled - value) * scale + value2

fun String.logConcatInt(value: Int) {
    LogUtils.d(this + value)
}

fun String.logConcatStrings(s: String) {
    LogUtils.d(this + s)
}

/**
 * A missing key makes SparseArray.get return null, so objectValue receives null along with type
 * and defaultValue before the value is wrapped as a Function.
 */
fun SparseArray<Any>.getBridgeFunction(
    key: Int,
    type: Class<Any>,
    defaultValue: Any?
): Function<*, *> = BridgeWrapper.covertToFunction(MediationValueUtil.objectValue(get(key), type, defaultValue))

/**
 * IntRange includes both ends, so (1, 3) yields 1, 2, 3, and a start greater than end yields
 * nothing.
 */
fun intRangeIterator(start: Int, end: Int): IntIterator = IntRange(start, end).iterator()

fun concatIntBetween(prefix: String, value: Int, suffix: String) = "$prefix$value$suffix"

fun concatTwoInts(prefix: String, first: Int, middle: String, second: Int) = "$prefix$first$middle$second"

fun concatLong(prefix: String, value: Long) = "$prefix$value"

/**
 * A null fragment is written as "null"; otherwise its toString is inserted.
 */
fun concatFragment(prefix: String, fragment: Fragment?, suffix: String) = "$prefix$fragment$suffix"

/**
 * The message is appended to whatever builder already holds, and the whole builder text is logged
 * at error level.
 */
fun Exception.appendMessageAndLog(builder: StringBuilder, tag: String) {
    builder.append(message)
    Log.e(tag, builder.toString())
}

fun joinWithFile(prefix: String, file: File?, suffix: String) =
    StringBuilder(prefix).append(file).append(suffix).toString()

fun joinStrings(first: String, second: String) = StringBuilder(first).append(second).toString()

fun concatStrings(first: String, second: String) = first + second

fun concatStringsAndInt(first: String, second: String, value: Int) = "$first$second$value"

fun joinThreeStrings(first: String, second: String, third: String) =
    StringBuilder(first).append(second).append(third).toString()

/**
 * defaultValue.toInt() runs before the lookup, so a non-numeric default such as "abc" throws
 * NumberFormatException even when key is present.
 */
fun optIntWithDefault(defaultValue: String, json: JSONObject, key: String) = json.optInt(key, defaultValue.toInt())

/**
 * The log line holds the whole builder content, including anything appended before this call.
 */
fun String.appendWithSuffixAndLog(builder: java.lang.StringBuilder, suffix: String, tag: String) {
    builder.append(com.bytedance.msdk.do_.x.x.do__6(this)).append(suffix)
    p.o(tag, builder.toString())
}

fun concatThreeStrings(first: String, second: String, third: String) = "$first$second$third"

/**
 * A null map is logged as "null" after prefix.
 */
fun logMediationBaidu(prefix: String, map: Map<*, *>?) {
    MediationApiLog.i(prefix + map)
}

fun logMediationKs(prefix: String, map: Map<*, *>?) {
    com.bytedance.msdk.adapter.ks.base.utils.MediationApiLog.i(prefix + map)
}

fun String.logConcatMap(map: Map<*, *>?) {
    LogUtils.d(this + map)
}

/**
 * Unlike logFormatted, tag is the first argument to c_2.d here, with the joined text second.
 */
fun logConcatFlag(prefix: String, flag: Boolean, tag: String) {
    c_2.d(tag, StringBuilder(prefix).append(flag).toString())
}

fun logMediationFlagBaidu(prefix: String, flag: Boolean, middle: String, suffix: String) {
    MediationApiLog.i("$prefix$flag$middle$suffix")
}

fun isStackTraceMatched() = j.bh(Thread.currentThread().stackTrace)

fun newBuilderSingle(first: String) = StringBuilder().append(first)

fun createTextView(context: Context?, id: Int) = TextView(context).apply {
    this.id = id
}

/**
 * An index outside the sequence throws. Otherwise the function's result is returned unchanged.
 */
fun invokeWithChar(sequence: CharSequence, index: Int, function: (Char) -> Any?) = function.invoke(sequence[index])

/**
 * The byte at index is passed as a UByte. An index outside the array throws.
 */
fun invokeWithByteElement(bytes: ByteArray, index: Int, function: (Any?) -> Any?) =
    function.invoke(bytes[index].toUByte())

/**
 * Putting to an existing key replaces its value but keeps the key's original place in the
 * LinkedHashMap's order.
 */
fun putNewListInLinkedMap(map: LinkedHashMap<Any?, Any?>, key: Any?): ArrayList<Any?> = ArrayList<Any?>().also {
    map[key] = it
}

/**
 * The int at index is passed as a UInt.
 */
fun invokeWithIntElement(ints: IntArray, index: Int, function: (Any?) -> Any?) =
    function.invoke(ints[index].toUInt())

/**
 * The long at index is passed as a ULong.
 */
fun invokeWithLongElement(longs: LongArray, index: Int, function: (Any?) -> Any?) =
    function.invoke(longs[index].toULong())

/**
 * The short at index is passed as a UShort.
 */
fun invokeWithShortElement(shorts: ShortArray, index: Int, function: (Any?) -> Any?) =
    function.invoke(shorts[index].toUShort())

/**
 * function is only null-checked and never called. The iterator comes straight from iterable.
 */
fun iterableIterator(
    iterable: Iterable<*>,
    iterableName: String,
    function: Function1<*, *>,
    functionName: String
): Iterator<*> {
    Intrinsics.checkNotNullParameter(iterable, iterableName)
    Intrinsics.checkNotNullParameter(function, functionName)
    return iterable.iterator()
}

/**
 * As with iterableIterator, only the sequence's own iterator is returned. A sequence that allows
 * only one iteration cannot be iterated again after this.
 */
fun sequenceIterator(
    sequence: Sequence<*>,
    sequenceName: String,
    function: Function1<*, *>,
    functionName: String
): Iterator<*> {
    Intrinsics.checkNotNullParameter(sequence, sequenceName)
    Intrinsics.checkNotNullParameter(function, functionName)
    return sequence.iterator()
}

// Calls the coroutines flow stub, then hands the exception back for the caller to throw
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE", "UNREACHABLE_CODE")
fun noImplException(): KotlinNothingValueException {
    kotlinx.coroutines.flow.noImpl()
    return KotlinNothingValueException()
}

/**
 * Both parameters are null-checked before source.signature is read, and a null result fails with
 * message. The other argument is only checked, never used.
 */
fun requireResult(
    source: ProceedingJoinPoint,
    sourceName: String,
    other: SingleClick,
    otherName: String,
    message: String
): Signature {
    Intrinsics.checkNotNullParameter(source, sourceName)
    Intrinsics.checkNotNullParameter(other, otherName)
    val result = source.signature
    Intrinsics.checkNotNull(result, message)
    return result
}

fun appendIntToPrefix(prefix: String, value: Int) = StringBuilder(prefix).append(value).toString()

/**
 * The end index counts from the string's length, so "abcdef".substringWithOffset(-1, 2) takes
 * substring(2, 5) = "cde". An end before start, or past the length, throws.
 */
fun String.substringWithOffset(endOffset: Int, start: Int) = substring(start, length + endOffset)

/**
 * The hex text is appended to the existing builder content, and the whole builder is logged.
 */
fun Int.appendHexAndLog(builder: StringBuilder, tag: String) {
    builder.append(Integer.toHexString(this))
    c_2.d(tag, builder.toString())
}
