// Stand-in for the easyanontion library (morexcess.chengnuovax.easyanontion): annotation @Layout.
package morexcess.chengnuovax.easyanontion.simpleannotion.annotion;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** 布局 id（FrameViewGroup / BaseHolder / Dialog 的布局） */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Layout {
    int value();
}
