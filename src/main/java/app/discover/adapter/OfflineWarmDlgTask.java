package app.discover.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

import com.teltavik.fiction.read.story.book.reader.view.widget.NPReadOfflineDownLoadWarmDlg;

public class OfflineWarmDlgTask extends AroundClosure {
    public OfflineWarmDlgTask(Object[] os) {
        super(os);
    }

    // forwards the captured dialog, view and call point to the dialog's click body
    @Override
    public Object run(Object[] os) {
        Object[] state = this.state;
        // state must hold the dialog, the view and the call at indexes 0, 1 and 2, or these casts
        // throw.
        NPReadOfflineDownLoadWarmDlg.onClickBody((NPReadOfflineDownLoadWarmDlg) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
