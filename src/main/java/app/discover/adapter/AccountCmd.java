/*
 * Runtime-visible annotation for types and methods that carries a required key and level, plus
 * four boolean flags that all default to false.
 */
package app.discover.adapter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE,ElementType.METHOD})
public @interface AccountCmd {
     String key();
     boolean silent() default false;
     boolean retry() default false;
     boolean cache() default false;
     boolean logout() default false;
     int level();
}
