package com.teltavik.fiction.read.story.book.expire;

import android.view.View;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Closure of ActionClickListener.onClick_aroundBody0 for the around advice (as AspectJ weaving writes it). */
public class ActionClickClosure extends AroundClosure {
    public ActionClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ActionClickListener.onClick_aroundBody0((ActionClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
