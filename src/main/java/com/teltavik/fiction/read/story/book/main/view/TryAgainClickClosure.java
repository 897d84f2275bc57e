package com.teltavik.fiction.read.story.book.main.view;

import android.view.View;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Closure of BookShelfFragment$TryAgainClickListener.handleTryAgainClick for the around advice (as AspectJ weaving writes it). */
public class TryAgainClickClosure extends AroundClosure {
    public TryAgainClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        BookShelfFragment$TryAgainClickListener.handleTryAgainClick((BookShelfFragment$TryAgainClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
