package com.teltavik.fiction.read.story.book.main.view;

import android.view.View;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Closure of RecentReadClickListener.onClickAdvice for the around advice (as AspectJ weaving writes it). */
public class RecentReadClickClosure extends AroundClosure {
    public RecentReadClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        RecentReadClickListener.onClickAdvice((RecentReadClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
