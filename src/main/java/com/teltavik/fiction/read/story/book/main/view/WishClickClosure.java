package com.teltavik.fiction.read.story.book.main.view;

import android.view.View;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Closure of BookTagsFragment$WishClickListener.onClickBody for the around advice (as AspectJ weaving writes it). */
public class WishClickClosure extends AroundClosure {
    public WishClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        BookTagsFragment$WishClickListener.onClickBody((BookTagsFragment$WishClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
