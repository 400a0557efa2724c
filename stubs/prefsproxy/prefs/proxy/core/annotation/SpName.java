// Stand-in for the maker's SharedPreferences proxy library (prefs.proxy.core), not served.
package prefs.proxy.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Name of the SharedPreferences file behind a store interface. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SpName {
    String name();
}
