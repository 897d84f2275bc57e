package app.discover.adapter;

import com.teltavik.fiction.read.story.book.web.NPReaderWebGamesDialog;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Closure of NPReaderWebGamesDialog.onPageLoadFinishBody for the around advice (as AspectJ weaving writes it). */
public class PageLoadFinishClosure extends AroundClosure {
    public PageLoadFinishClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        NPReaderWebGamesDialog.onPageLoadFinishBody((NPReaderWebGamesDialog) state[0], (TrackParams) state[1], (JoinPoint) state[2]);
        return null;
    }
}
