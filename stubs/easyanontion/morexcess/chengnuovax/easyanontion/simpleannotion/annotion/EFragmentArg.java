// Stand-in for the easyanontion library (morexcess.chengnuovax.easyanontion): annotation @EFragmentArg.
package morexcess.chengnuovax.easyanontion.simpleannotion.annotion;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** 从 Fragment arguments 中取与字段名同名的值；没有该 key 时保留字段的初始值。 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface EFragmentArg {
}
