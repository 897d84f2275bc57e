package com.teltavik.fiction.read.story.book.main.view;

import android.view.View;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Closure of BookShelfFragment.onClickBody for the around advice (as AspectJ weaving writes it). */
public class BookShelfClickClosure extends AroundClosure {
    public BookShelfClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        BookShelfFragment.onClickBody((BookShelfFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
