package feature.taskcenter;

import android.view.View;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Closure of GenresResultActivity.onClickAroundBody and MePrivacyActivity.onClickDispatch for the around advice (as AspectJ weaving writes it). */
public class OnClickClosure extends AroundClosure {
    public OnClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        if (state[0] instanceof GenresResultActivity) {
            GenresResultActivity.onClickAroundBody((GenresResultActivity) state[0], (View) state[1], (JoinPoint) state[2]);
            return null;
        }
        MePrivacyActivity.onClickDispatch((MePrivacyActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
