package com.teltavik.fiction.read.story.book.guide.view.subpage;

import android.view.View;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Closure of SubmitClickListener.onClick_aroundBody0 for the around advice (as AspectJ weaving writes it). */
public class SubmitClickClosure extends AroundClosure {
    public SubmitClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SubmitClickListener.onClick_aroundBody0((SubmitClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
