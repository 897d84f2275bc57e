/*
 * AspectJ around-closure that, when run, calls NPReportDialog.showReportDialog with the dialog,
 * view and join point held at indexes 0, 1 and 2 of its state array.
 */
package app.discover.adapter;

import android.view.View;

import com.teltavik.fiction.read.story.book.widget.report.NPReportDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ReportDialogTask extends AroundClosure {
    public ReportDialogTask(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        NPReportDialog.showReportDialog((NPReportDialog) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
