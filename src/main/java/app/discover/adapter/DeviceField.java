package app.discover.adapter;

import android.content.Context;

/** The device facts that DeviceInfo.fillDeviceInfo puts into a request's parameters, each under its key. */
enum DeviceField {
    LANGUAGE("language") {
        @Override
        Object value(Context context) {
            return DeviceInfo.instance.getLanguageCode(context);
        }
    },
    COUNTRY("country") {
        @Override
        Object value(Context context) {
            return DeviceInfo.instance.getCountryCode(context);
        }
    },
    SCREEN_WIDTH("screen_width") {
        @Override
        Object value(Context context) {
            return DeviceInfo.instance.getScreenWidth(context);
        }
    },
    SCREEN_HEIGHT("screen_height") {
        @Override
        Object value(Context context) {
            return DeviceInfo.instance.getScreenHeight(context);
        }
    };

    private final String key;

    DeviceField(String key) {
        this.key = key;
    }

    String key() {
        return key;
    }

    /** The field's value on this device, or null where it can't be read. */
    abstract Object value(Context context);
}
