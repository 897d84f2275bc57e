/*
 * An AspectJ around-closure: when run, it unpacks a brightness listener, a SeekBar and a JoinPoint
 * from its state array and passes them to BrightnessSeekListener.applyManualProgress. It then
 * returns null, and it ignores the args passed to run.
 */
package app.discover.adapter;

import android.widget.SeekBar;

import com.teltavik.fiction.read.story.book.reader.view.widget.NPReadingBrightnessView.BrightnessSeekListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 亮度调节回调的环绕闭包
 */
public class BrightnessTask extends AroundClosure {

    public BrightnessTask(Object[] stateArray) {
        super(stateArray);
    }

    @Override
    public Object run(Object[] args) {
        // The state array must hold exactly these three objects in this order, or the casts below
        // fail.
        Object[] states = (Object[]) state;
        BrightnessSeekListener.applyManualProgress(
                (BrightnessSeekListener) states[0],
                (SeekBar) states[1],
                (JoinPoint) states[2]);
        return null;
    }
}
