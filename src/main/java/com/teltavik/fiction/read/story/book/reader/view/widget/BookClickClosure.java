package com.teltavik.fiction.read.story.book.reader.view.widget;

import android.view.View;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Closure of NPReaderCampBundleView.BookClickListener.handleClick for the around advice (as AspectJ weaving writes it). */
public class BookClickClosure extends AroundClosure {
    public BookClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        NPReaderCampBundleView.BookClickListener.handleClick((BookClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
