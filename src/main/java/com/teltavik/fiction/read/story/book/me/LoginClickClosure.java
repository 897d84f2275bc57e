package com.teltavik.fiction.read.story.book.me;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Closure of MeSettingsFragment.onLoginClickAspect for the around advice (as AspectJ weaving writes it). */
public class LoginClickClosure extends AroundClosure {
    public LoginClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        MeSettingsFragment.onLoginClickAspect((MeSettingsFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
