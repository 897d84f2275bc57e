package com.teltavik.fiction.read.story.book.main.view;

import android.view.View;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Closure of BookShelfFragment$ShelfTaskIconClickListener.handleShelfTaskClick for the around advice (as AspectJ weaving writes it). */
public class ShelfTaskIconClickClosure extends AroundClosure {
    public ShelfTaskIconClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        BookShelfFragment$ShelfTaskIconClickListener.handleShelfTaskClick((BookShelfFragment$ShelfTaskIconClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
