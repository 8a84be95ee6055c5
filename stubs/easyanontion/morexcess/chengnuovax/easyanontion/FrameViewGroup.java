// Stand-in for the easyanontion library (morexcess.chengnuovax.easyanontion): FrameViewGroup, a
// FrameLayout that inflates its @Layout into itself and binds @ViewById/@Click in the constructor.
package morexcess.chengnuovax.easyanontion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import morexcess.chengnuovax.easyanontion.simpleannotion.AnnotionInit;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.Layout;

/**
 * 构造函数返回时，子类 @Layout 的布局已加载为本控件的子控件，@ViewById 字段已绑定。
 */
public class FrameViewGroup extends FrameLayout {

    public FrameViewGroup(Context context) {
        this(context, null);
    }

    public FrameViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        Layout layout = null;
        for (Class<?> c = getClass(); c != null && c != FrameViewGroup.class && layout == null; c = c.getSuperclass()) {
            layout = c.getAnnotation(Layout.class);
        }
        if (layout != null) {
            LayoutInflater.from(context).inflate(layout.value(), this, true);
        }
        AnnotionInit.getInstance().bindViews(this, this);
    }
}
