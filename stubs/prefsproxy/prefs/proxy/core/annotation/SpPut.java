// Stand-in for the maker's SharedPreferences proxy library (prefs.proxy.core), not served.
package prefs.proxy.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Setter of one key; its single parameter is the value stored. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SpPut {
    String key();
}
