// Stand-in for the maker's SharedPreferences proxy library (prefs.proxy.core), not served.
package prefs.proxy.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Getter of one key; an optional single parameter is the default value. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SpGet {
    String key();
}
