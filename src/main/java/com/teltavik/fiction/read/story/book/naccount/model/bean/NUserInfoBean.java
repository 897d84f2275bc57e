/*
 * Mutable holder for a user's avatar, name and registration time as Gson reads them from JSON. Any
 * field may be null, and the no-arg constructor starts all of them as null.
 */
package com.teltavik.fiction.read.story.book.naccount.model.bean;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NUserInfoBean { 
    /**
     * Gson maps this field by the key string user_avator, not by the field name, so renaming the
     * field is harmless but changing the key stops it from being read.
     */
    @SerializedName("user_avator")
    private String userAvatar;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("register_time")
    private String registerTime;

    public NUserInfoBean(String userAvatar, String userName, String registerTime) {
       
        this.userAvatar = userAvatar;
        this.userName = userName;
        this.registerTime = registerTime;
    }

    // Replaces the arguments whose bits are set in mask with their defaults.
    public NUserInfoBean(String userAvatar, String userName, String registerTime, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : userAvatar,
                (mask & 2) != 0 ? null : userName,
                (mask & 4) != 0 ? null : registerTime);
    }

    
    public final String getUserAvatar() {
        return this.userAvatar;
    }

    
    public final void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    
    public final String getUserName() {
        return this.userName;
    }

    
    public final void setUserName(String userName) {
        this.userName = userName;
    }

    
    public final String getRegisterTime() {
        return this.registerTime;
    }

    
    public final void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    /**
     * Mask 7 sets bits 1, 2 and 4, so all three arguments become null.
     */
    public NUserInfoBean() {
        this((String)null, (String)null, (String)null, 7, (DefaultConstructorMarker)null);
    }
}
