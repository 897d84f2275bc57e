package com.teltavik.fiction.read.story.book.nreader.widget.view;

import android.view.View;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Closure of ReadNowClickListener.handleClick for the around advice (as AspectJ weaving writes it). */
public class ReadNowClosure extends AroundClosure {
    public ReadNowClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ReadNowClickListener.handleClick((ReadNowClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
