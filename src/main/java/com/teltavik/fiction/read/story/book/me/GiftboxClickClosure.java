package com.teltavik.fiction.read.story.book.me;

import android.view.View;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Closure of GiftboxClickListener.onClickAspect for the around advice (as AspectJ weaving writes it). */
public class GiftboxClickClosure extends AroundClosure {
    public GiftboxClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        GiftboxClickListener.onClickAspect((GiftboxClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
