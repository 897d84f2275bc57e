/*
 * Rewrites outgoing GET and POST requests for BaseUrlInterceptor by appending the _sv, _ts and
 * _sign query parameters. buildSignedRequest collects the query parameters, plus the version and a
 * timestamp, into a sorted map. It builds a text from the method, the URL path, the sorted
 * key=value pairs and, for JSON POST bodies, the body text. It passes that text to NPSignHelper
 * and Base64-encodes the output. buildSignString, extractUrlPath and readBodyString each supply
 * one piece of that text, and isSigningEnabled helps decide whether the signature or an empty
 * value is sent.
 */
package app.discover.adapter

import android.util.Base64
import com.teltavik.fiction.read.story.book.pnetwork.NPSignHelper
import okhttp3.Request
import okhttp3.RequestBody
import okio.Buffer
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL
import java.nio.charset.Charset
import java.util.TreeMap

class SignInterceptor : BaseUrlInterceptor<SignInterceptor>() {

    private val versionKey = "_sv"
    private val versionValue = "v1"
    private val timestampKey = "_ts"

    override fun buildGetRequest(request: Request) = buildSignedRequest(request)

    override fun buildPostRequest(request: Request) = buildSignedRequest(request)

    private fun buildSignedRequest(input: Request): Request {
        val method = input.method()
        val url = input.url()
        val requestBuilder = input.newBuilder()
        val inputUrlStr = input.url().url().toString()
        // Requests whose URL contains this host are returned unchanged, with no parameters added.
        if (inputUrlStr.contains("cdn.storyapp.example")) {
            return input
        }
        // Seconds since the epoch; the same value goes into both the signed text and the query.
        val ts = (System.currentTimeMillis() / 1000).toString()

        val paramsMap = TreeMap<String, Any>()

        val keys = url.queryParameterNames()
        for (key in keys) {
            val value = url.queryParameter(key)
            val values = url.queryParameterValues(key)

            // queryParameter gives the first value, which is null for a key written without "=";
            // such keys are left out of the signed text.
            if (value == null) {
                continue
            }

            // A single value is stored as a String, and a repeated key as a list that
            // buildSignString expands into one pair per value.
            if (values.size == 1) {
                paramsMap[key] = value
            } else {
                paramsMap[key] = values
            }
        }
        // These entries replace any same-named URL parameters in the signed text only, because the
        // final URL receives them again as additional parameters.
        paramsMap[versionKey] = versionValue
        paramsMap[timestampKey] = ts

        val urlStr = url.url().toString()
        val urlPath = extractUrlPath(stripQuery(urlStr))

        // For path "/v1/book" and query id=3, this gives "/v1/book&_sv=v1&_ts=<ts>&id=3".
        var signString = buildSignString(paramsMap, urlPath)
        val isPost = method == "POST"
        var json = "&json="
        if (isPost) {
            val body = input.body()
            if (body != null) {
                val contentType = body.contentType()
                // Only a JSON body is included, so a GET request's text ends in "&json=&".
                if (contentType != null && contentType.subtype() == "json") {
                    json = "&json=" + readBodyString(body)
                }
            }
        }
        // Signed text: method&path&sorted query params&json=<body>&
        val buffer = StringBuilder()
        buffer.append(method).append("&").append(signString).append(json).append("&")

        val signedStr = NPSignHelper().sign(buffer.toString())
        val baseStr = Base64.encodeToString(signedStr.toByteArray(Charsets.UTF_8), Base64.NO_PADDING)
        val b64String = try {
            val len = baseStr.length
            // Drops the last two characters; a string shorter than two throws, and the exception
            // is reported with both inputs while the signature becomes empty.
            baseStr.substring(0, len - 2)
        } catch (e: Exception) {
            AppContextHolder.getEventLogger().report(
                "net_intercept_error",
                hashMapOf<String, Any>("ori_value" to buffer.toString(), "value" to baseStr)
            )
            ""
        }
        // The signature is replaced by an empty string only when isSigningEnabled is true, the URL
        // ends with "motivation/add_coin" and isEnableMockPurchaseFail is true.
        val sign = if (!isSigningEnabled() || !url.url().toString().endsWith("motivation/add_coin") || !AppPrefs.getInstance().isEnableMockPurchaseFail()) b64String else ""
        return requestBuilder.url(
            url.newBuilder()
                .addQueryParameter(versionKey, versionValue)
                .addQueryParameter(timestampKey, ts)
                .addQueryParameter("_sign", sign)
                .build()
        ).build()
    }

    /**
     * The second argument is the URL path, and the sorted pairs are appended after it.
     */
    private fun buildSignString(paramsMap: Map<String, Any>, signString: String): String {
        if (paramsMap.isEmpty()) {
            return signString
        }

        val keys = paramsMap.keys.sorted()
        val buffer = StringBuilder(signString)
        buffer.append("&")
        for (key in keys) {
            val value = paramsMap[key]

            if (value == null) {
                continue
            }

            if (value is String) {
                buffer.append(key).append("=").append(value).append("&")
            } else if (value is List<*>) {
                for (sv in value) {
                    buffer.append(key).append("=").append(sv).append("&")
                }
            }
        }
        val result = buffer.toString()
        // Removes the trailing "&" left by the last pair.
        return if (result.endsWith("&")) result.substring(0, result.length - 1) else result
    }

    /**
     * Returns the path part of the URL, or "" if the URL is malformed.
     */
    private fun extractUrlPath(urlStr: String): String {
        return try {
            val url = URL(urlStr)
            url.path
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            ""
        }

    }

    /**
     * Copies the body into an okio Buffer; if writing it fails, the method returns "".
     */
    private fun readBodyString(requestBody: RequestBody?): String {
        var buffer = Buffer()
        try {
            requestBody?.writeTo(buffer)
        } catch (e: IOException) {
            e.printStackTrace()
            return ""
        }

        var charset = Charset.forName("UTF-8")
        val contentType = requestBody?.contentType()
        if (contentType != null) {
            // Uses the charset from the content type, falling back to UTF-8.
            charset = contentType.charset(Charset.forName("UTF-8"))!!
        }
        return buffer.readString(charset)
    }


    /**
     * Returns true only when the remote trust config exists and its isDisableForDebug flag is set.
     */
    private fun isSigningEnabled(): Boolean {
        val trustConfig = AppContextHolder.getRemoteConfig().trust
        return trustConfig != null && trustConfig.isDisableForDebug
    }
}
