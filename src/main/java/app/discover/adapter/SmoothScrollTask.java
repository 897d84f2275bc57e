/*
 * Timer task that moves the wheel by a hundredth of its current velocity per tick and slows the
 * velocity by 20 each tick. It stops once the velocity is within 20 of zero and then posts code
 * 2000 to the wheel's handler. On a non-looping wheel it clamps at the first and last item and
 * forces a stop on the following tick. It posts code 1000 after every move so the wheel redraws.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.naccount.view.widget.date.view.NPWheelView;

import java.util.TimerTask;

public final class SmoothScrollTask extends TimerTask {
    private float currentVelocity;
    private final NPWheelView wheelView;
    private final float velocity;

    public SmoothScrollTask(NPWheelView wheelView, float velocity) {
        super();
        this.wheelView = wheelView;
        this.velocity = velocity;
        // Integer.MAX_VALUE marks the current velocity as not yet initialised
        this.currentVelocity = 2.14748365E9F;
    }

    @Override
    public void run() {
        boolean stopped = false;
        float speed;
        if (this.currentVelocity == 2.14748365E9F) {
            speed = this.velocity;
            // The first velocity is clamped to between -2000 and 2000 before it is stored.
            if (Math.abs(this.velocity) > 2000.0F) {
                if (this.velocity > 0.0F) {
                    speed = 2000.0F;
                } else
                    speed = -2000.0F;
            }
            this.currentVelocity = speed;
        }

        speed = Math.abs(this.currentVelocity);
        // Stops once the speed is 20 or less; starting from 2000, this takes 99 moving ticks.
        if (0.0F <= speed && 20.0F >= speed) {
            stopped = true;
        }

        if (stopped) {
            this.wheelView.cancelFuture();
            this.wheelView.getHandler().sendEmptyMessage(2000);
        } else {
            // The cast truncates, so a velocity of 1980 moves 19 px; the step is subtracted, which
            // is the opposite sign to InertiaScrollTask.
            int step = (int)(this.currentVelocity / (float)100);
            NPWheelView wheel = this.wheelView;
            float totalScrollY = this.wheelView.getMTotalScrollY();
            float offset = (float)step;
            wheel.setMTotalScrollY(totalScrollY - offset);
            if (!this.wheelView.isLoop()) {
                float itemHeight = this.wheelView.getMItemHeight();
                float top = (float)(-this.wheelView.getMInitPosition()) * itemHeight;
                float bottom = (float)(this.wheelView.getItemsCount() - 1 - this.wheelView.getMInitPosition()) * itemHeight;
                double scrollY = (double)this.wheelView.getMTotalScrollY();
                // Within a quarter item of an end, that end moves to the scroll value before this
                // tick's move, so the clamp below fires at once.
                double margin = (double)itemHeight * 0.25D;
                if (scrollY - margin < (double)top) {
                    top = this.wheelView.getMTotalScrollY() + offset;
                } else {
                    scrollY = (double)this.wheelView.getMTotalScrollY();
                    if (scrollY + margin > (double)bottom) {
                        bottom = this.wheelView.getMTotalScrollY() + offset;
                    }
                }

                if (this.wheelView.getMTotalScrollY() <= top) {
                    // 40 less the 20 taken below leaves 20, so the next tick stops and posts code
                    // 2000; the bottom case mirrors this with -40.
                    this.currentVelocity = 40.0F;
                    this.wheelView.setMTotalScrollY(top);
                } else if (this.wheelView.getMTotalScrollY() >= bottom) {
                    this.wheelView.setMTotalScrollY(bottom);
                    this.currentVelocity = -40.0F;
                }
            }

            speed = this.currentVelocity;
            if (this.currentVelocity < 0.0F) {
                // Decelerates toward zero by 20 per tick whatever the sign.
                speed += (float)20;
            } else
                speed -= (float)20;

            this.currentVelocity = speed;
            this.wheelView.getHandler().sendEmptyMessage(1000);
        }
    }
}
