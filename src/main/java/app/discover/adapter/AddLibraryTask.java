package app.discover.adapter;

import android.view.View;

import com.teltavik.fiction.read.story.book.reader.view.widget.AddLibraryDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Runs the woven click body of the dialog with the captured state
public class AddLibraryTask extends AroundClosure {
    /**
     * State must hold the dialog, the clicked view and the join point at indexes 0, 1 and 2, in
     * that order.
     */
    public AddLibraryTask(Object[] object) {
        super(object);
    }

    @Override
    public Object run(Object[] object) {
        Object[] state = this.state;
        AddLibraryDialog.onClickAroundBody((AddLibraryDialog) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
