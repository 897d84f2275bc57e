package com.teltavik.fiction.read.story.book.main.view;

import android.view.View;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Closure of RetryClickListener.onClickAdvice for the around advice (as AspectJ weaving writes it). */
public class RetryClickClosure extends AroundClosure {
    public RetryClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        RetryClickListener.onClickAdvice((RetryClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
