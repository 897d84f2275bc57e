package com.teltavik.fiction.read.story.book.reader.view.widget;

import android.view.View;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Closure of NPReaderCampBundleView.NoOpClickListener.handleClick for the around advice (as AspectJ weaving writes it). */
public class NoOpClickClosure extends AroundClosure {
    public NoOpClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        NPReaderCampBundleView.NoOpClickListener.handleClick((NoOpClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
