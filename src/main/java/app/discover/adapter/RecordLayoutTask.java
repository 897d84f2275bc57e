/*
 * AspectJ around closure: run hands state slots 0, 1 and 2 (layout, clicked View, JoinPoint) to
 * NPRecordConstraintLayout.reportClick, ignoring its own argument.
 */
package app.discover.adapter;

import android.view.View;

import com.teltavik.fiction.read.story.book.nbooks.record.NPRecordConstraintLayout;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 环绕闭包：从 state 取出参数并转调 NPRecordConstraintLayout.reportClick
 */
public class RecordLayoutTask extends AroundClosure {

    public RecordLayoutTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        NPRecordConstraintLayout.reportClick((NPRecordConstraintLayout)this.state[0], (View)this.state[1], (JoinPoint)this.state[2]);
        return null;
    }
}
