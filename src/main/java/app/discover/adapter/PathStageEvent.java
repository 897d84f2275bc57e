/*
 * Runtime-retained marker for types or methods with required page and event names and a stageSpeed
 * string that defaults to "path_stage_speed".
 */
package app.discover.adapter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface PathStageEvent {
    String page();

    String event();

    String stageSpeed() default "path_stage_speed";
}
