/*
 * Fixed set of action kinds, each paired with the lowercase string that getActionName returns;
 * ACTION_DEFAULT maps to "none" and is ActionEvent's default action.
 */
package app.discover.adapter;

public enum ActionType {
    ACTION_DEFAULT("none"),
    ACTION_SHOULD_SHOW("should_show"),
    ACTION_RECORD("record"),
    ACTION_SHOW("show"),
    ACTION_CLOSE("close"),
    ACTION_BACK("back"),
    ACTION_CLICK("click"),
    ACTION_OK("ok"),
    ACTION_METHOD_TIME_LOAD("method_time_load");

    private final String actionName;

    ActionType(String str) {
        this.actionName = str;
    }

    public final String getActionName() {
        return this.actionName;
    }
}
