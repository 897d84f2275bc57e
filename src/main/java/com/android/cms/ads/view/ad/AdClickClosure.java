package com.android.cms.ads.view.ad;

import android.view.View;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Closure of AdClickListener.runClickAdvice for the around advice (as AspectJ weaving writes it). */
public class AdClickClosure extends AroundClosure {
    public AdClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AdClickListener.runClickAdvice((AdClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
