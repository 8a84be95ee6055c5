// Stand-in for the easyanontion library (morexcess.chengnuovax.easyanontion): annotation @ViewById.
package morexcess.chengnuovax.easyanontion.simpleannotion.annotion;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** 绑定控件：value 为 id；不写时取 id 名与字段名相同的控件。 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewById {
    int value() default 0;
}
