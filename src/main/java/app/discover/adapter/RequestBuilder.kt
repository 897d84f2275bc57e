package app.discover.adapter

import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * A JSON request body built key by key: insert("offset", 10).insert("limit", 10).body().
 */
class RequestBuilder {
    private val params = LinkedHashMap<String, Any?>()

    fun insert(key: String, value: Any?): RequestBuilder {
        params[key] = value
        return this
    }

    fun body(): RequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(params))
}
