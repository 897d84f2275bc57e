/*
 * Stores text files in a byte-shifted form and reads them back. writeEncodedFile copies a stream
 * into a freshly emptied file, adding one to every byte, and appendSignature then adds a fixed
 * 19-byte trailer. readDecodedText subtracts one from each byte, stops before the trailer and
 * decodes the result as UTF-8 in 1024-byte blocks. A block boundary can split a multi-byte
 * character, so blocks whose edges isGarbledText flags are buffered and decoded together later.
 */
package app.discover.adapter

import android.text.TextUtils
import com.safedk.android.internal.partials.LottieFilesBridge
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.nio.charset.Charset

object EdsFileCodec {

    // Writes the stream with every byte shifted up by one, then appends the trailer.
    fun writeEncodedFile(inputFileStream: InputStream, fileDestPath: String, fileDestName: String, signature: String?): String {
        var destPath = fileDestPath
        // A non-empty signature becomes a subdirectory of the destination. The method returns that
        // directory rather than the file path, and returns it without writing when prepareFile
        // yields null.
        if (!signature.isNullOrEmpty()) {
            destPath = "$destPath${File.separator}$signature"
        }
        val outputFile = prepareFile(destPath, fileDestName)
        val outputPath = "$destPath${File.separator}$fileDestName"
        if (outputFile == null) return destPath
        val outputStream = LottieFilesBridge.fileOutputStreamCtor(outputFile)
        val byteArray = ByteArray(1024)
        val outByteArray = ByteArray(1024)
        var len = inputFileStream.read(byteArray)
        while (len > 0) {
            for (j in 0 until len) {
                val rawByte = byteArray[j].toInt()
                // Bytes are signed here and the shift wraps through toByte: 65 is written as 66,
                // 127 as -128 and -1 as 0.
                val encByte = if (rawByte == 255) 0 else rawByte + 1
                outByteArray[j] = encByte.toByte()
            }
            outputStream.write(outByteArray, 0, len)
            outputStream.flush()
            len = inputFileStream.read(byteArray)
        }
        inputFileStream.close()
        outputStream.close()
        appendSignature(outputPath)
        return destPath
    }

    /**
     * Returns null for an empty directory or file name. Otherwise it creates missing directories
     * and deletes an existing file, so the write starts from empty.
     */
    private fun prepareFile(dirPath: String, fileName: String): File? {
        if (TextUtils.isEmpty(dirPath) || TextUtils.isEmpty(fileName)) return null
        val dir = File(dirPath)
        if (!dir.exists()) dir.mkdirs()
        val file = File("$dirPath${File.separator}$fileName")
        if (!file.exists()) {
            file.createNewFile()
        } else {
            file.delete()
        }
        return file
    }

    private fun appendSignature(path: String) {
        try {
            val raf = RandomAccessFile(path, "rw")
            raf.seek(raf.length())
            // readDecodedText removes exactly this trailer's length, so changing the text changes
            // the keyLength that readers must pass. A failed append is only logged, and the
            // shifted body stays on disk without the trailer.
            raf.writeBytes("a7d3e49b1caae8ba!rz")
            raf.close()
        } catch (e: IOException) {
            e.printStackTrace()
            AppLogger.log("NP_OFFLINE_READ", "add eds encode string failed, ${e.message ?: ""}")
        }
    }

    // Reads a file written by writeEncodedFile, skipping the trailer of keyLength bytes.
    fun readDecodedText(inputFilePath: String, keyLength: Int): ReadResult {
        val result = ReadResult()
        val file = File(inputFilePath)
        // Only a key length of 19 is accepted, and a bad key wins over a missing file in the error
        // message; either way content is null.
        if (!file.exists() || keyLength != 19) {
            result.errorMessage = if (keyLength != 19) "eds key not valid" else "file not exist, path: $inputFilePath"
            result.content = null
            return result
        }

        val stringBuilder = StringBuilder()
        try {
            val inputStream = LottieFilesBridge.fileInputStreamCtor(inputFilePath)
            val byteArray = ByteArray(1024)
            val outByteArray = ByteArray(1024)
            // The body size is rounded up to whole 1024-byte blocks. A 2119-byte file leaves 2100
            // body bytes: two full blocks and a third trimmed to 52 bytes, which drops the trailer
            // bytes read with it.
            val fileSize = inputStream.available() - keyLength
            val mod = fileSize % 1024
            val times = fileSize shr 10
            val loop = if (mod == 0) times else times + 1
            var len = inputStream.read(byteArray)
            var invalidByteList = ArrayList<Byte>()
            for (i in 1..loop) {
                if (len <= 0) continue
                if (mod != 0 && i == loop) {
                    len = mod
                }
                val decodeByteArray = ByteArray(len)
                if (len > 0) {
                    for (j in 0 until len) {
                        val encByte = byteArray[j]
                        // This inverts the write shift: 0 goes back to -1 and every other byte
                        // drops by one.
                        val decByte = if (encByte.toInt() == 0) -1 else encByte - 1
                        outByteArray[j] = decByte.toByte()
                        decodeByteArray[j] = decByte.toByte()
                    }
                }
                val decodeStr = String(outByteArray, 0, len, Charset.forName("UTF-8"))
                val beforeStr = decodeStr.substring(0, 2)
                val endStr = if (decodeStr.length > 2) decodeStr.substring(decodeStr.length - 2, decodeStr.length) else decodeStr
                // Blocks that start or end in a split character are held back until a clean block follows.
                if (isGarbledText(beforeStr) || isGarbledText(endStr)) {
                    for (j in 0 until len) {
                        invalidByteList.add(decodeByteArray[j])
                    }
                } else {
                    // Held-back bytes are decoded as one string and appended ahead of the clean
                    // block.
                    val invalidByteStr = bytesToUtf8String(invalidByteList)
                    if (invalidByteStr.isNotEmpty()) {
                        stringBuilder.append(invalidByteStr)
                    }
                    invalidByteList.clear()
                    stringBuilder.append(decodeStr)
                }
                len = inputStream.read(byteArray)
            }
            // Bytes still held after the last block are flushed here, so trailing text is not
            // lost.
            val invalidByteStr = bytesToUtf8String(invalidByteList)
            if (invalidByteStr.isNotEmpty()) {
                stringBuilder.append(invalidByteStr)
            }
            invalidByteList.clear()
            inputStream.close()
        } catch (e: Exception) {
            e.printStackTrace()
            // On an exception, whatever was decoded so far is still returned along with the
            // message.
            result.errorMessage = e.message ?: ""
        }
        result.content = stringBuilder
        return result
    }

    private fun bytesToUtf8String(invalidByteList: ArrayList<Byte>): String {
        if (invalidByteList.isEmpty()) return ""
        val byteArray = ByteArray(invalidByteList.size)
        for (i in invalidByteList.indices) {
            byteArray[i] = invalidByteList[i]
        }
        return String(byteArray, 0, invalidByteList.size, Charset.forName("UTF-8"))
    }

    /**
     * Returns true when more than 40 percent of the non-whitespace characters are neither letters
     * nor digits. A split UTF-8 sequence decodes to U+FFFD replacement characters, so two of them
     * give a rate of 1.0 and count as garbled. Input containing a newline or an apostrophe always
     * returns false.
     */
    private fun isGarbledText(input: String): Boolean {
        return try {
            if (input.contains("\n") || input.startsWith("'") || input.contains("'")) {
                false
            } else {
                val temp = input.replace("\\s*|\t*|\r*|\n*".toRegex(), "")
                val test = temp.replace("\\p{P}", "").trim().toCharArray()
                val length = test.size
                var noMatchCount = 0
                val matchRate: Float
                for (c in test) {
                    if (!Character.isLetterOrDigit(c)) noMatchCount++
                }
                matchRate = if (length > 0) {
                    noMatchCount * 1.0f / length
                } else {
                    0.0f
                }
                matchRate > 0.4
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * For book 42 this gives "10142011", and buildEdsKeyPair(42, 7) gives "10142011_0117101".
     */
    fun buildEdsKey(bookId: Int): String {
        return "101${bookId}011"
    }

    fun buildEdsKeyPair(bookId: Int, chapterId: Int): String {
        return "101${bookId}011_011${chapterId}101"
    }
}
