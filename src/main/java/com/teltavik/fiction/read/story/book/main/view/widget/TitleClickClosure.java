package com.teltavik.fiction.read.story.book.main.view.widget;

import android.view.View;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Closure of TitleClickListener.handleClick for the around advice (as AspectJ weaving writes it). */
public class TitleClickClosure extends AroundClosure {
    public TitleClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        TitleClickListener.handleClick((TitleClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
