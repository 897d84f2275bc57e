/*
 * Collects touch samples for one gesture and hands them to an uploader when the gesture ends. Each
 * onTouch call turns the MotionEvent into a TouchEvent through TouchEventTracker and appends it to
 * a static list; ACTION_DOWN first starts a new list and a new random session id. On ACTION_UP or
 * ACTION_CANCEL, three accumulated columns are summed into the last record and the list is thinned
 * to at most 22 entries. It is then wrapped in AtData with the full count, given to the uploader
 * if one is set, and the list is reset. The list and session id are static and unlocked, shared by
 * every caller.
 */
package app.discover.adapter;

import android.content.Context;
import android.view.MotionEvent;

import com.dorvitec.business.atc.AtData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;

public final class TouchTracker {
    public static final TouchTracker INSTANCE;
    private static ArrayList<TouchEvent> events;
    private static String sessionId;

    static {
        TouchTracker tracker = new TouchTracker();
        INSTANCE = tracker;
        events = new ArrayList<>();
        // A session id exists before the first ACTION_DOWN, so events that arrive before any down
        // still get one.
        String id = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(id, StringDecryptor.decrypt(""));
        sessionId = id;
    }

    public final void onTouch(Context context, MotionEvent event, int type) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(event, StringDecryptor.decrypt(""));
        ArrayList<TouchEvent> newEvents;
        //是否开始第一次down里面重新初始化数据
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            newEvents = new ArrayList<>();
            events = newEvents;
            String newId = UUID.randomUUID().toString();
            Intrinsics.checkNotNullExpressionValue(newId, StringDecryptor.decrypt(""));
            sessionId = newId;
        }
        ArrayList<TouchEvent> current = events;
        if (current == null) {
            return;
        }
        // Every record in one gesture carries the same sessionId, which changes only on
        // ACTION_DOWN.
        TouchEvent record = TouchEventTracker.INSTANCE.buildTouchRecord(event, context.getResources().getDisplayMetrics(), sessionId, 1);
        events.add(record);
        //计算数据累加值
        //如果是up或者是cancel执行发送请求动作
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // This is the record just added for the up or cancel event, and it receives the
            // totals.
            Object lastObject = events.get(events.size() - 1);
            Intrinsics.checkNotNullExpressionValue(lastObject, StringDecryptor.decrypt(""));
            TouchEvent last = (TouchEvent) lastObject;
            long minorSum = 0L;
            long pressureSum = 0L;
            long majorSum = 0L;
            Iterator<TouchEvent> iterator = events.iterator();
            //把所有数据累加在最后一个元素当中
            while (iterator.hasNext()) {
                TouchEvent item = iterator.next();

                long parsed;
                // Each labelled block yields 0 when the field is null or is not a whole number.
                // For example, values "3", null and "x" add up to 3.
                parseMajor: {
                    try {
                        String majorValue = item.getAccumulated_touch_major_distance();
                        if (majorValue != null) {
                            parsed = Long.parseLong(majorValue);
                            break parseMajor;
                        }
                    } catch (NumberFormatException e) {
                    }
                    parsed = 0L;
                }

                majorSum += parsed;

                parseMinor: {
                    try {
                        String minorValue = item.getAccumulated_touch_minor_distance();
                        if (minorValue != null) {
                            parsed = Long.parseLong(minorValue);
                            break parseMinor;
                        }
                    } catch (NumberFormatException e) {
                    }
                    parsed = 0L;
                }

                minorSum += parsed;

                parsePressure: {
                    try {
                        String pressureValue = item.getAccumulated_pressure();
                        if (pressureValue != null) {
                            parsed = Long.parseLong(pressureValue);
                            break parsePressure;
                        }
                    } catch (NumberFormatException e) {
                    }
                    parsed = 0L;
                }

                pressureSum += parsed;
            }

            // Totals go back into the last record as decimal strings, replacing its own earlier
            // values.
            last.setAccumulated_touch_minor_distance(String.valueOf(minorSum));
            last.setAccumulated_touch_major_distance(String.valueOf(majorSum));
            last.setAccumulated_pressure(String.valueOf(pressureSum));
            // The size is taken before thinning, so AtData receives the full count even when fewer
            // records are sent.
            int size = events.size();
            ArrayList sampled;
            //超过22条时只保留首尾两条和按步长抽取的20条
            if (events.size() > 22) {
                ArrayList picked = new ArrayList();
                picked.add(events.get(0));
                // Example with 52 events: step = (52 - 2) / 20 = 2, so indexes 0, 2, 4 ... 40 and
                // then 51 are picked, 22 records in all. With 23 events, step = 1, so indexes 0 to
                // 20 and then 22 are picked.
                int step = (events.size() - 2) / 20;
                int index = 0;

                while (true) {
                    ++index;
                    int position = index * step;
                    if (position < events.size()) {
                        picked.add(events.get(position));
                    }

                    if (index >= 20) {
                        picked.add(events.get(events.size() - 1));
                        break;
                    }
                }

                sampled = picked;
            } else {
                sampled = events;
            }

            // When 22 or fewer events were recorded, sampled is the live list itself; the list is
            // replaced below rather than cleared, so the data handed over here is not emptied.
            AtData data = new AtData(context, type, sampled, size);
            AtDataUploader uploader = TouchEventTracker.INSTANCE.getTracker();
            if (uploader != null) {
                // With no uploader set, this gesture's data is dropped, and the list is still
                // reset below.
                uploader.enqueue(data);
            }

            // Moves that arrive after an up and before the next down collect in this fresh list
            // until ACTION_DOWN replaces it.
            newEvents = new ArrayList<>();
            events = newEvents;
        }
    }

    private TouchTracker() {
    }
}
