package com.teltavik.fiction.read.story.book.aop.model;

/**
 * Watch的类型
 */
public interface WatchType {
    /**广告*/
    public final static int AD=1;
}
