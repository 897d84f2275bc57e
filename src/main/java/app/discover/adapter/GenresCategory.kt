/*
 * Holds a genres list and a tag array that Gson fills from the "genres" and "tags" JSON fields,
 * with value-based equality over both. The tag setter is private and genresList has no accessor,
 * so outside code can only read the tags.
 */
package app.discover.adapter

import java.util.Arrays
import com.google.gson.annotations.SerializedName

class GenresCategory {

    @SerializedName("genres")
    private var genresList: ArrayList<Any?>? = null

    @SerializedName("tags")
    var genreTagsList: Array<String>? = null
        private set

    /**
     * genresList is compared by value. genreTagsList is compared here by its contents, as hashCode
     * uses its contents.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        val that = o as GenresCategory
        if (genresList != that.genresList) return false
        return if (genreTagsList != null) {
            val that2 = that.genreTagsList
            that2 != null && Arrays.equals(genreTagsList, that2)
        } else that.genreTagsList == null
    }

    /**
     * Uses contentHashCode on the tag array, so instances that equals treats as equal by content
     * also share a hash code.
     */
    override fun hashCode(): Int {
        var result = genresList?.hashCode() ?: 0
        result = 31 * result + if (genreTagsList != null) genreTagsList.contentHashCode() else 0
        return result
    }

    /**
     * contentToString prints a null tag array as "null", and the printed label is
     * NPGenresCategoryRes rather than the class name.
     */
    override fun toString(): String {
        return "NPGenresCategoryRes(genresList=$genresList, genreTagsList=" + genreTagsList.contentToString() + ")"
    }
}
