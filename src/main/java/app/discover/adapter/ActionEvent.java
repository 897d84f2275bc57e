/*
 * Runtime-retained marker for types or methods, carrying a required event name and an ActionType
 * that defaults to ACTION_DEFAULT.
 */
package app.discover.adapter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface ActionEvent {
    ActionType action() default ActionType.ACTION_DEFAULT;
    String event();
}
