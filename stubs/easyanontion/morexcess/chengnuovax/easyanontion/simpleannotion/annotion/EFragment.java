// Stand-in for the easyanontion library (morexcess.chengnuovax.easyanontion): annotation @EFragment.
package morexcess.chengnuovax.easyanontion.simpleannotion.annotion;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** 布局 id（Fragment 的根布局） */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EFragment {
    int value();
}
