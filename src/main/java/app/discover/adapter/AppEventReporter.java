package app.discover.adapter;

import java.util.Map;

/**
 * EventListener类是一个抽象类，用于定义事件监听器的接口。
 * 事件监听器用于监听特定类型的事件，并根据需要处理这些事件。
 */
public abstract class AppEventReporter {

    /**
     * 获取事件监听器的顺序。
     * @return 事件监听器的顺序，默认返回-1。
     */
    public int getOrder() {
        return -1;
    }

    /**
     * 获取事件监听器的区域。
     * @return 事件监听器的区域，默认返回null。
     */
    public String getRegion() {
        return null;
    }

    /**
     * 获取事件监听器的标识符。
     * @return 事件监听器的标识符，默认返回null。
     */
    public String getIdentifier() {
        return null;
    }

    /**
     * 获取事件监听器的类别。
     * @return 事件监听器的类别，默认返回null。
     */
    public String getCategory() {
        return null;
    }

    /**
     * 抽象方法，处理接收到的事件。
     * @param identifier 事件的标识符。
     * @param event 事件的名称。
     * @param params 事件的参数。
     */
    public abstract void onEvent(String identifier, String event, Map<String, Object> params);
}
