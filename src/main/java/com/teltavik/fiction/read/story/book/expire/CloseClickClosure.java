package com.teltavik.fiction.read.story.book.expire;

import android.view.View;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Closure of CloseClickListener.onClick_aroundBody0 for the around advice (as AspectJ weaving writes it). */
public class CloseClickClosure extends AroundClosure {
    public CloseClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CloseClickListener.onClick_aroundBody0((CloseClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
