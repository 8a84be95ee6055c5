// Stand-in for the easyanontion library (morexcess.chengnuovax.easyanontion): AnnotionInit, the
// reflection engine behind @EActivity/@Layout/@ViewById/@Click/@Extra.
package morexcess.chengnuovax.easyanontion.simpleannotion;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.Click;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.EActivity;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.Extra;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.Layout;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.ViewById;

/**
 * 注解绑定：
 * <ul>
 * <li>@ViewById 字段绑定到 id 名与字段名相同的控件（或注解给出的 id）；</li>
 * <li>@Click 无参方法绑定到 id 名与方法名相同的控件的点击；</li>
 * <li>@Extra 字段按字段名从 Intent extras 取值，没有该 key 时保留初始值（@EFragment / @EFragmentArg 由
 * newbase.NewBaseFragment 处理）。</li>
 * </ul>
 * 找不到控件时直接抛异常（写明字段/方法名），布局错误立刻可见。
 */
public class AnnotionInit {

    private static final AnnotionInit INSTANCE = new AnnotionInit();

    public static AnnotionInit getInstance() {
        return INSTANCE;
    }

    private AnnotionInit() {
    }

    /**
     * 绑定 Activity：还没有内容布局时先 setContentView(@EActivity)，再注入 @Extra、@ViewById、@Click。
     * 可重复调用：已有内容时不会重新加载布局，只重新绑定。
     */
    public void init(Activity activity) {
        EActivity eActivity = findTypeAnnotation(activity.getClass(), EActivity.class);
        if (eActivity != null) {
            ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            if (content == null || content.getChildCount() == 0) {
                activity.setContentView(eActivity.value());
            }
        }
        Bundle extras = activity.getIntent() == null ? null : activity.getIntent().getExtras();
        injectBundle(activity, extras, Extra.class);
        bind(activity, new ActivityFinder(activity), activity);
    }

    /**
     * 加载 target 类上 @Layout 的布局（无父布局），绑定它的 @ViewById / @Click 后返回该布局。
     */
    public View bindIds(Object target, Context context) {
        Layout layout = findTypeAnnotation(target.getClass(), Layout.class);
        if (layout == null) {
            throw new IllegalStateException(target.getClass().getName() + " has no @Layout");
        }
        View view = LayoutInflater.from(context).inflate(layout.value(), null);
        bindViews(target, view);
        return view;
    }

    /** 以 root 为查找范围绑定 target 的 @ViewById / @Click（FrameViewGroup、BaseHolder、NewBaseFragment 也用它）。 */
    public void bindViews(Object target, View root) {
        bind(target, new ViewFinder(root), root.getContext());
    }

    // ------------------------------------------------------------------------------------------

    private interface Finder {
        View find(int id);
    }

    private static class ActivityFinder implements Finder {
        final Activity activity;

        ActivityFinder(Activity activity) {
            this.activity = activity;
        }

        @Override
        public View find(int id) {
            return activity.findViewById(id);
        }
    }

    private static class ViewFinder implements Finder {
        final View root;

        ViewFinder(View root) {
            this.root = root;
        }

        @Override
        public View find(int id) {
            return root.findViewById(id);
        }
    }

    private static <A extends java.lang.annotation.Annotation> A findTypeAnnotation(Class<?> cls, Class<A> type) {
        for (Class<?> c = cls; c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
            A a = c.getAnnotation(type);
            if (a != null) {
                return a;
            }
        }
        return null;
    }

    private static boolean isFrameworkClass(Class<?> c) {
        String n = c.getName();
        return n.startsWith("android.") || n.startsWith("java.") || n.startsWith("javax.");
    }

    private static int idByName(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    private void bind(final Object target, Finder finder, Context context) {
        for (Class<?> c = target.getClass(); c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewById viewById = field.getAnnotation(ViewById.class);
                if (viewById == null) {
                    continue;
                }
                int id = viewById.value() != 0 ? viewById.value() : idByName(context, field.getName());
                View view = id == 0 ? null : finder.find(id);
                if (view == null) {
                    throw new IllegalStateException("@ViewById: no view with id '" + field.getName()
                            + "' for field " + c.getName() + "." + field.getName());
                }
                if (!field.getType().isInstance(view)) {
                    throw new IllegalStateException("@ViewById: view '" + field.getName() + "' is a "
                            + view.getClass().getName() + ", field " + c.getName() + "." + field.getName()
                            + " wants " + field.getType().getName());
                }
                setField(target, field, view);
            }
            for (final Method method : c.getDeclaredMethods()) {
                if (method.getAnnotation(Click.class) == null) {
                    continue;
                }
                int id = idByName(context, method.getName());
                View view = id == 0 ? null : finder.find(id);
                if (view == null) {
                    throw new IllegalStateException("@Click: no view with id '" + method.getName()
                            + "' for method " + c.getName() + "." + method.getName() + "()");
                }
                method.setAccessible(true);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        invoke(method, target, v);
                    }
                });
            }
        }
    }

    private static void invoke(Method method, Object target, View v) {
        try {
            if (method.getParameterTypes().length == 1) {
                method.invoke(target, v);
            } else {
                method.invoke(target);
            }
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static void injectBundle(Object target, Bundle bundle,
                                     Class<? extends java.lang.annotation.Annotation> type) {
        if (bundle == null) {
            return;
        }
        for (Class<?> c = target.getClass(); c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getAnnotation(type) == null || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                String key = field.getName();
                if (!bundle.containsKey(key)) {
                    continue; // 保留字段初始值
                }
                setField(target, field, convert(bundle.get(key), field.getType(), key));
            }
        }
    }

    /** 调用方放入的类型一般与字段一致；String 与数字之间做一次转换以免类型不符。 */
    private static Object convert(Object value, Class<?> type, String key) {
        if (value == null) {
            if (type.isPrimitive()) {
                throw new IllegalStateException("extra '" + key + "' is null for a primitive field");
            }
            return null;
        }
        if (type == String.class && !(value instanceof String)) {
            return String.valueOf(value);
        }
        if ((type == int.class || type == Integer.class) && value instanceof String) {
            return Integer.parseInt(((String) value).trim());
        }
        if ((type == long.class || type == Long.class) && value instanceof String) {
            return Long.parseLong(((String) value).trim());
        }
        return value;
    }

    private static void setField(Object target, Field field, Object value) {
        try {
            field.setAccessible(true);
            field.set(target, value);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (IllegalArgumentException e) {
            throw new IllegalStateException("cannot assign " + (value == null ? "null" : value.getClass().getName())
                    + " to " + field.getDeclaringClass().getName() + "." + field.getName(), e);
        }
    }
}
