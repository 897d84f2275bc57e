package app.discover.adapter;

import feature.taskcenter.TaskCenterRewardActivity;

/**
 * Calls onInitViewAdvice with the activity in state[0] and the join point in state[1]. The args of
 * run are unused.
 */
public class DetachCommand extends JoinPointClosure {
    public DetachCommand(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        TaskCenterRewardActivity.onInitViewAdvice((TaskCenterRewardActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
