package com.teltavik.fiction.read.story.book.common.base;

import androidx.fragment.app.NPFixDialogFragment;

/** The base of the app's presenter-backed dialog fragments. */
public abstract class NBaseDialogFragment extends NPFixDialogFragment<Object> {
}
