// Stand-in for the easyanontion library (morexcess.chengnuovax.easyanontion): annotation @EActivity.
package morexcess.chengnuovax.easyanontion.simpleannotion.annotion;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** 布局 id（Activity 的内容布局） */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EActivity {
    int value();
}
