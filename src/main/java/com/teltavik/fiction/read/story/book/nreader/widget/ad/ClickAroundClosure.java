package com.teltavik.fiction.read.story.book.nreader.widget.ad;

import android.view.View;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Closure of NReaderPopAdTipView$CardClickListener.handleClick for the around advice (as AspectJ weaving writes it). */
public class ClickAroundClosure extends AroundClosure {
    public ClickAroundClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        NReaderPopAdTipView$CardClickListener.handleClick((NReaderPopAdTipView$CardClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
