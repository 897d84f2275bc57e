package com.teltavik.fiction.read.story.book.me.widget;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Closure of NPMeSettingView.restoreCheckLoginBody for the login aspect's around advice (as AspectJ weaving writes it). */
public class RestoreCheckLoginClosure extends AroundClosure {
    public RestoreCheckLoginClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        NPMeSettingView.restoreCheckLoginBody((NPMeSettingView) state[0], (JoinPoint) state[1]);
        return null;
    }
}
