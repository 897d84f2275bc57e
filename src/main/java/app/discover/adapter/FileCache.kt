/*
 * Stores Gson-serialized CacheEntry objects as private app files and reads them back as text. File
 * names are built from an uppercase MD5 hash of context, id and chapter, plus an optional prefix.
 * save serializes an entry and hands the JSON to writeFile. Each write to a name starting with
 * "r_prefix_chapter" then runs trimOldFiles, which prunes that group of files once it exceeds 10
 * MiB. Every method is @Synchronized on the singleton, so saves, trims and reads do not overlap
 * within the process, and the lock is reentrant, so the nested calls proceed.
 */
package app.discover.adapter

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.security.MessageDigest

object FileCache {
    private val TAG = FileCache::class.java.simpleName

    private val HEX_CHARS = "0123456789ABCDEF".toCharArray()

    /**
     * Joins the three parts with underscores; a null chapterId renders as the text "null", so
     * ("a", "7", null) gives "a_7_null".
     */
    private fun buildKey(context: String, novelId: String, chapterId: Int?): String {
        return "${context}_${novelId}_$chapterId"
    }

    /**
     * Returns 32 uppercase hex characters for the 16-byte digest of the input's UTF-8 bytes.
     */
    private fun md5(input: String): String {
        val md = MessageDigest.getInstance("MD5")
        val bytes = input.toByteArray(Charsets.UTF_8)
        return toHex(md.digest(bytes))
    }

    private fun toHex(bytes: ByteArray): String {
        val hexChars = CharArray(bytes.size * 2)
        bytes.forEachIndexed { index, byte ->
            val v = byte.toInt()
            // Masking after ushr discards the sign bits a negative byte gains from toInt, so 0xAB
            // (-85) yields 'A' and then 'B'.
            hexChars[index * 2] = HEX_CHARS[v ushr 4 and 0x0f]
            hexChars[index * 2 + 1] = HEX_CHARS[v and 0x0f]
        }
        return String(hexChars)
    }

    /**
     * An empty prefix yields the bare hash; otherwise the result is prefix + "_" + hash, and a
     * prefix starting with "r_prefix_chapter" puts the file under trimOldFiles.
     */
    fun buildPrefixedKey(key: String, params: String, chapterId: Int?, prefix: String): String {
        return if (TextUtils.isEmpty(prefix)) {
            md5(buildKey(key, params, chapterId))
        } else {
            prefix + "_" + md5(buildKey(key, params, chapterId))
        }
    }

    @Synchronized
    fun save(context: Context?, data: CacheEntry, fileName: String) {
        // A null context skips the write silently.
        if (context == null) {
            return
        }
        val json = Gson().toJson(data)
        writeFile(context, fileName, json)
    }

    @Synchronized
    private fun writeFile(context: Context, fileName: String, str: String?) {
        if (str == null) {
            return
        }
        var writer: BufferedWriter? = null
        try {
            // MODE_PRIVATE replaces any existing content under this name.
            val fos = context.openFileOutput(fileName, Context.MODE_PRIVATE)
            writer = BufferedWriter(OutputStreamWriter(fos))
            writer.write(str)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                writer?.close()
                // Trimming runs after close, so the new file's size is counted; it also runs when
                // the write threw.
                if (fileName.startsWith("r_prefix_chapter")) {
                    trimOldFiles(context)
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    @Synchronized
    fun readFile(context: Context, fileName: String): String {
        // Lines are appended without separators, so newlines are lost; a missing file logs the
        // exception and yields an empty string.
        val stringBuffer = StringBuilder()
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(
                InputStreamReader(
                    context.openFileInput(
                        fileName
                    )
                )
            )
            while (true) {
                val line = reader.readLine() ?: break
                stringBuffer.append(line)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                reader?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return stringBuffer.toString()
    }

    /**
     * Sums the sizes of all "r_prefix_chapter" files and, if they exceed the limit, deletes the
     * oldest ones.
     */
    @Synchronized
    private fun trimOldFiles(context: Context) {
        try {
            var total = 0L
            val files = context.fileList()
            val secFiles = ArrayList<File>()
            files?.forEach {
                val name = it
                if (name.startsWith("r_prefix_chapter")) {
                    val file = File(context.filesDir, name)
                    if (file.isFile && file.exists()) {
                        secFiles.add(file)
                        total += file.length()
                    }
                }
            }
            // 10 MiB, which is 10,485,760 bytes.
            val limit = 1024 * 1024 * 10L
            if (total <= limit) {
                return
            } else if (secFiles.size > 1) {
                // Sorts ascending by lastModified; a single file needs no sort.
                secFiles.sortWith(LastModifiedComparator())
            }
            // Oldest files first; drop the first few
            secFiles.forEachIndexed { index, file ->
                if (index <= 5) {
                    file.delete()
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Orders files by modification time, oldest first.
     */
    class LastModifiedComparator : Comparator<File> {
        override fun compare(f1: File, f2: File): Int = f1.lastModified().compareTo(f2.lastModified())
    }
}
