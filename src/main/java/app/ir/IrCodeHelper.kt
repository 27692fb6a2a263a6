package app.ir

import android.content.Context
import android.hardware.ConsumerIrManager
import org.json.JSONObject

/** Power codes of assets/ir_codes.json (carrier frequency and on/off pattern in µs) and their sending. */
object IrCodeHelper {
    private var codes: JSONObject? = null

    /** The code of the upper-case brand key, or null for an unknown or empty one. */
    fun getPowerOnCode(context: Context, brandCode: String): Pair<Int, IntArray>? {
        val table = codes ?: JSONObject(context.assets.open("ir_codes.json").bufferedReader().use { it.readText() })
            .also { codes = it }
        val code = table.optJSONObject(brandCode) ?: return null
        val pattern = code.getJSONArray("pattern")
        return code.getInt("frequency") to IntArray(pattern.length()) { pattern.getInt(it) }
    }

    fun sendIrCode(context: Context, freqHz: Int, pattern: IntArray) {
        val manager = context.getSystemService(Context.CONSUMER_IR_SERVICE) as? ConsumerIrManager
        if (manager?.hasIrEmitter() == true) manager.transmit(freqHz, pattern)
    }
}
