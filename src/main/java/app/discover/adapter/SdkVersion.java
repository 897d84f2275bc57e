/*
 * Static holder for the AppLovin SDK version name and code, plus a build name and code read by
 * reflection from a class named by StringDecryptor. All four values are computed once, when the
 * class is initialized, in declaration order.
 */
package app.discover.adapter;

import com.applovin.sdk.AppLovinSdk;

import java.lang.reflect.Field;

/**
 * SdkVersion类用于获取并存储SDK的版本信息，包括SDK版本号、版本名称以及构建版本号。
 */
public class SdkVersion {

    /**
     * AppLovin SDK的版本名称。
     */
    public static String sdkVersion = AppLovinSdk.VERSION;

    /**
     * AppLovin SDK的版本号。
     */
    public static int sdkVersionCode = AppLovinSdk.VERSION_CODE;

    /**
     * 通过反射读取的构建版本名称。
     */
    public static String sdkBuild = readBuildName();
    /**
     * 通过反射读取的构建版本号。
     */
    public static int sdkBuildCode = readBuildCode();

    /**
     * 读取构建版本号的方法，通过反射的方式获取SDK的构建版本号。
     * @return 构建版本号，失败时返回0。
     */
    private static int readBuildCode() {
        try {
            // Any failure here, such as a missing class or field or a value that is not an
            // Integer, ends in the catch and yields 0.
            Class<?> buildConfig = Class.forName(StringDecryptor.decrypt(""));
            Field field = buildConfig.getDeclaredField(StringDecryptor.decrypt(""));
            // setAccessible lets the read succeed even if the field is not public.
            field.setAccessible(true);
            // A null value fails on unboxing and also falls to the 0 return.
            return (Integer) field.get(null);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 读取构建版本名称的方法，通过反射的方式获取SDK的构建版本名称。
     * @return 构建版本名称。
     */
    private static String readBuildName() {
        try {
            Class<?> buildConfig = Class.forName(StringDecryptor.decrypt(""));
            Field field = buildConfig.getDeclaredField(StringDecryptor.decrypt(""));
            field.setAccessible(true);
            // A non-String value fails the cast and falls to the default below.
            return (String) field.get(null);
        } catch (Exception e) {
            // 获取失败时返回默认值
            return StringDecryptor.decrypt("");
        }
    }
}
