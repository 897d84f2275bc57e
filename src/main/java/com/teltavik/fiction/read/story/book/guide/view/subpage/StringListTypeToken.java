package com.teltavik.fiction.read.story.book.guide.view.subpage;

import java.util.ArrayList;

import app.core.common.util.TypeReference;

public final class StringListTypeToken extends TypeReference<ArrayList<String>> {
    StringListTypeToken() {
    }
}
