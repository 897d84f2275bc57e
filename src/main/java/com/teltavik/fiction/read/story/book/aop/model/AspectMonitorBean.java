/*
 * Holds one function's monitoring record (call count, version number, duration, and the previous
 * duration and count) and saves it as JSON in the "performance_monitor" key-value store, with one
 * entry per function name. The setters change this instance and return it, so values can be
 * chained before setFunBean stores them, and getFunBean turns a stored entry back into a new
 * instance.
 */
package com.teltavik.fiction.read.story.book.aop.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import java.io.Serializable;

import app.discover.adapter.KeyValueStore;

@Keep
public class AspectMonitorBean implements Serializable {
    public volatile boolean isNeedUpdate = false;
    public String funName; //方法名
    public int count; //调用次数
    public int version; //版本号
    public long lastDuration;
    public long lastCount;
    public long duration; //时长
    public AspectMonitorBean(String funNameId, int count, int version,long duration) {
        this.funName = funNameId;
        this.count = count;
        this.version = version;
        this.duration = duration;
    }

    public AspectMonitorBean setFunName(String funName) {
        this.funName = funName;
        return this;
    }

    public AspectMonitorBean setCount(int count) {
        this.count = count;
        return this;
    }


    public AspectMonitorBean setVersion(int version) {
        this.version = version;
        return this;
    }

    public AspectMonitorBean setDuration(long time) {
        this.duration = time;
        return this;
    }

    public AspectMonitorBean setLastDuration(long time) {
        this.lastDuration = time;
        return this;
    }

    public AspectMonitorBean setLastCount(int count) {
        this.lastCount = count;
        return this;
    }

    /**
     * 获取函数调用信息
     */
    public static AspectMonitorBean getFunBean(String funName){
        KeyValueStore cacheService = KeyValueStore.get("performance_monitor");
        // A missing key yields the empty default, so the method returns null instead of a bean,
        // and callers must handle a function that has never been stored.
        String funString = cacheService.getString(funName,"");
        if (!TextUtils.isEmpty(funString)){
            Gson gson = new Gson();
            // Gson fills the fields straight from the stored JSON, so every public field,
            // including the lastDuration and lastCount values, comes back as it was saved.
            return gson.fromJson(funString,AspectMonitorBean.class);
        } else return null;
    }

    /**
     * 存储函数调用信息
     * @param monitorBean 函数调用信息
     */
    public static void setFunBean(AspectMonitorBean monitorBean){
        if (monitorBean!=null) {
            Gson gson = new Gson();
            String value = gson.toJson(monitorBean);
            // The entry is keyed by funName, so saving a second bean with the same name replaces
            // the earlier JSON rather than adding to it.
            KeyValueStore.get("performance_monitor").put(monitorBean.funName, value);
        }
    }
}
