package com.teltavik.fiction.read.story.book.main.view.widget;

import android.view.View;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Closure of BookClickListener.onClick_aroundBody0 for the around advice (as AspectJ weaving writes it). */
public class DiscoverTopClickClosure extends AroundClosure {
    public DiscoverTopClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BookClickListener.onClick_aroundBody0((BookClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
