// Stand-in for the easyanontion library (morexcess.chengnuovax.easyanontion): BaseHolder, the row
// holder used by SimpleBaseAdapter (layout from @Layout, views from @ViewById).
package morexcess.chengnuovax.easyanontion.adapter;

import android.content.Context;

import java.util.Map;

/**
 * 列表行的 Holder：子类用 @Layout 给出行布局、@ViewById 声明控件，重写其中一个 setData。
 * 需要公开的无参构造函数（由 SimpleBaseAdapter 反射创建）。
 */
public class BaseHolder<L extends HolderBaseListener> {

    /** SimpleBaseAdapter 构造时传入的监听，可为 null。 */
    protected L listener;

    /** 适配器每次 getView 调用的入口；默认转给 setData(context, object)。 */
    protected void setData(Context context, Object object, Map map, int position, int flag) {
        setData(context, object);
    }

    protected void setData(Context context, Object object) {
    }
}
