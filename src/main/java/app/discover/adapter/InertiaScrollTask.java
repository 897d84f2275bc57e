/*
 * Timer task that scrolls the wheel on each tick by a tenth of the velocity it has left, then
 * subtracts that step from the velocity. It stops when the velocity has run down or, on a
 * non-looping wheel, when the next step would reach the first or last item. It asks the wheel's
 * handler to redraw after each step (code 1000) and to select the item when it stops (code 3000).
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.naccount.view.widget.date.view.NPWheelView;

import java.util.TimerTask;

public final class InertiaScrollTask extends TimerTask {
    private final int initialVelocity;
    private int remainingVelocity;
    private int step;
    private final NPWheelView wheelView;

    public InertiaScrollTask(NPWheelView wheelView, int velocity) {
        super();
        this.wheelView = wheelView;
        this.initialVelocity = velocity;
        // Integer.MAX_VALUE marks the remaining velocity as not yet initialised
        this.remainingVelocity = Integer.MAX_VALUE;
        this.step = 0;
    }

    @Override
    public void run() {
        if (this.remainingVelocity == Integer.MAX_VALUE) {
            this.remainingVelocity = this.initialVelocity;
        }

        // Velocities between -9 and 9 truncate to a step of 0, which is forced to plus or minus 1
        // so the task still ends. For example, 35 moves 3 per tick down to 9, then 1 per tick
        // until it reaches 1 and stops.
        this.step = (int)((float)this.remainingVelocity * 0.1F);
        int direction;
        if (this.step == 0) {
            if (this.remainingVelocity < 0) {
                direction = -1;
            } else {
                direction = 1;
            }

            this.step = direction;
        }

        // A velocity of 0 or plus or minus 1 ends the task; cancelFuture is called before the
        // selection message is posted.
        if (Math.abs(this.remainingVelocity) <= 1) {
            this.wheelView.cancelFuture();
            this.wheelView.getHandler().sendEmptyMessage(3000);
        } else {
            // The step is added, so the sign of the velocity is the scroll direction.
            this.wheelView.setMTotalScrollY(this.wheelView.getMTotalScrollY() + (float)this.step);
            if (!this.wheelView.isLoop()) {
                float itemHeight = this.wheelView.getMItemHeight();
                float top = (float)(-this.wheelView.getMInitPosition()) * itemHeight;
                // For example, with 10 items 50 px high and an initial position of 2, scrolling is
                // allowed strictly between -100 and 350.
                float bottom = (float)(this.wheelView.getItemsCount() - 1 - this.wheelView.getMInitPosition()) * itemHeight;
                if (this.wheelView.getMTotalScrollY() <= top || this.wheelView.getMTotalScrollY() >= bottom) {
                    // The step that reached the edge is undone before stopping, so the scroll
                    // stays inside the limits.
                    this.wheelView.setMTotalScrollY(this.wheelView.getMTotalScrollY() - (float)this.step);
                    this.wheelView.cancelFuture();
                    this.wheelView.getHandler().sendEmptyMessage(3000);
                    return;
                }
            }

            // The redraw runs on the handler's thread, not on the timer thread.
            this.wheelView.getHandler().sendEmptyMessage(1000);
            this.remainingVelocity -= this.step;
        }

    }
}
