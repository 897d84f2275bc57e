package com.teltavik.fiction.read.story.book.guide.view;

import android.view.View;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Closure of SkipClickListener.onClickBody for the around advice (as AspectJ weaving writes it). */
public class SkipClosure extends AroundClosure {
    public SkipClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SkipClickListener.onClickBody((SkipClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
