// Stand-in for the easyanontion library (morexcess.chengnuovax.easyanontion): annotation @Click.
package morexcess.chengnuovax.easyanontion.simpleannotion.annotion;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** 点击事件：无参方法，绑定到 id 名与方法名相同的控件。 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Click {
}
