/*
 * Runtime-retained marker for method parameters, carrying one string that defaults to "extra".
 */
package app.discover.adapter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER})
public @interface ExtraParam {
    String value() default "extra";
}
