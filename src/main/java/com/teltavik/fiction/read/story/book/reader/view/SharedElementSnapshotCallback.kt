/*
 * Makes a shared element view fully opaque before the default snapshot is taken, so a faded view
 * is captured at full alpha.
 */
package com.teltavik.fiction.read.story.book.reader.view

import android.graphics.Matrix
import android.graphics.RectF
import android.os.Parcelable
import android.view.View

import androidx.core.app.SharedElementCallback

class SharedElementSnapshotCallback : SharedElementCallback() {
    override fun onCaptureSharedElementSnapshot(view: View?, matrix: Matrix?, f: RectF?): Parcelable {
        // A null view is left alone and passed on to the superclass.
        view?.alpha = 1.0f
        return super.onCaptureSharedElementSnapshot(view, matrix, f)
    }
}
