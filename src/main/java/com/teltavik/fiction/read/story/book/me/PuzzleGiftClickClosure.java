package com.teltavik.fiction.read.story.book.me;

import android.view.View;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Closure of PizzleGiftClickListener.onClickAspect for the around advice (as AspectJ weaving writes it). */
public class PuzzleGiftClickClosure extends AroundClosure {
    public PuzzleGiftClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        PizzleGiftClickListener.onClickAspect((PizzleGiftClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
