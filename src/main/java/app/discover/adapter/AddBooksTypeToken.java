/*
 * Gson type token used to parse a book-list JSON string into NWebBookListRes.
 */
package app.discover.adapter;

import com.google.gson.reflect.TypeToken;

public final class AddBooksTypeToken extends TypeToken<NWebBookListRes> {
    AddBooksTypeToken() {
    }
}
