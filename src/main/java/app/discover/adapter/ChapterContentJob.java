/*
 * Gives AspectJ an around-advice closure whose run unpacks the captured state array and forwards
 * it to BookReadPresenter.buildChapterPages$lambda$12.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.bean.NBookChapterContent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ChapterContentJob extends AroundClosure {
    public ChapterContentJob(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        Object[] objArr2 = this.state;
        // The state order is fixed: presenter, chapter content, a boxed Integer, two values
        // unboxed through Conversions.intValue, then the JoinPoint; any other order throws
        // ClassCastException.
        return BookReadPresenter.buildChapterPages$lambda$12((BookReadPresenter) objArr2[0], (NBookChapterContent) objArr2[1],
                (Integer) objArr2[2], Conversions.intValue(objArr2[3]), Conversions.intValue(objArr2[4]), (JoinPoint) objArr2[5]);
    }
}
