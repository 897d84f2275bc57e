/*
 * Captures the ArrayList of String type so Gson can parse saved tag lists.
 */
package com.teltavik.fiction.read.story.book.guide.view.subpage;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

public final class StringListTypeToken extends TypeToken<ArrayList<String>> {
    StringListTypeToken() {
    }
}
