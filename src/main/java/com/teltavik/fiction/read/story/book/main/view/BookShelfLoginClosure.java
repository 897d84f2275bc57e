package com.teltavik.fiction.read.story.book.main.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Closure of BookShelfFragment.libraryLoginClickBody for the around advice (as AspectJ weaving writes it). */
public class BookShelfLoginClosure extends AroundClosure {
    public BookShelfLoginClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        BookShelfFragment.libraryLoginClickBody((BookShelfFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
