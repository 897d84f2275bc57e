package com.teltavik.fiction.read.story.book.nreader.widget.view;

import android.view.View;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Closure of SoundToggleClickListener.handleClick for the around advice (as AspectJ weaving writes it). */
public class SoundToggleClosure extends AroundClosure {
    public SoundToggleClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SoundToggleClickListener.handleClick((SoundToggleClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
