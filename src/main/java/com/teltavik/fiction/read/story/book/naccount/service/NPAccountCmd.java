/*
 * Contract for a named account command run with an untyped payload.
 */
package com.teltavik.fiction.read.story.book.naccount.service;

public interface NPAccountCmd {

    String name();

    void executeCmd(Object value);
}
