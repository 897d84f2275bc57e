/*
 * Reverses a byte-shift encoding applied to stored strings. decode strips the fixed prefix and
 * marker, then rewrites the UTF-8 bytes in chunks of up to 1024 and rebuilds a string from the
 * output buffer.
 */
package app.discover.adapter

import android.text.TextUtils
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

object StringDecoder {

    // Drops the 8-char prefix and the filler marker, then shifts every byte down by one.
    @JvmStatic
    fun decode(content: String?): String {
        if (content == null)
            return "";

        if (TextUtils.isEmpty(content)) {
            return ""
        }

        var rstencode = ""
        try {
            // Inputs shorter than 16 characters return an empty string.
            if (content.length < 16) {
                return ""
            }

            val reversed = content.substring(8).replace("~1!0@2#8", "")

            val basDcode = reversed.toByteArray(Charsets.UTF_8)
            val bais = ByteArrayInputStream(basDcode)
            val baos = ByteArrayOutputStream()

            try {
                try {
                    var i = 1
                    var itemReadLen = 0
                    val itemRead = ByteArray(1024)
                    val itemWriter = ByteArray(1024)
                    val oldTextByteSize = basDcode.size.toLong()
                    // Chunk plan example: 2500 bytes gives loopTime 2, plus 1 for a residue of
                    // 452, so the chunks are 1024, 1024 and 452. The residue caps the last chunk's
                    // length.
                    var residue = (oldTextByteSize % 1024).toInt()
                    var loopTime = (oldTextByteSize shr 10).toInt()
                    if (residue != 0) {
                        loopTime += 1
                    }

                    while (true) {
                        if (i <= loopTime) {

                            itemReadLen = bais.read(itemRead)
                            if (itemReadLen <= 0) {
                                break
                            }

                            itemReadLen = if (residue != 0 && i == loopTime) residue else itemReadLen
                            if (itemReadLen > 0) {
                                for (idx in 0..itemReadLen - 1) {
                                    // A zero byte wraps to 0xff instead of going negative.
                                    itemWriter[idx] = if (itemRead[idx] == 0.toByte()) 0xff.toByte() else (itemRead[idx] - 1).toByte()
                                }
                            }
                            baos.write(itemWriter, 0, itemReadLen)
                            i += 1
                        } else {
                            break
                        }
                    }
                } catch (ex: Exception) {
                    // Errors mid-loop are printed, and the finally block still returns the bytes
                    // written so far.
                    ex.printStackTrace()
                }
            } finally {
                bais.close()
                // Uses the platform default charset to turn the shifted bytes back into text.
                rstencode = baos.toString()
                baos.close()
            }
            return rstencode
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return rstencode
    }

}
