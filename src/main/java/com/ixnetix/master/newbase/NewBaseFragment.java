package com.ixnetix.master.newbase;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnetix.master.base.MyApplication;
import com.ixnetix.master.util.ToastUtil;
import com.ixnetix.master.view.LoadingDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.Click;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.EFragment;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.EFragmentArg;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.ViewById;

/**
 * Fragment 基类（NewBaseActivity 的 Fragment 版本）。
 * onCreateView inflates the class's @EFragment layout; once the view exists, @EFragmentArg fields are read from
 * the arguments, @ViewById fields and @Click methods are bound against this fragment's own view, then initData runs.
 */
public abstract class NewBaseFragment extends Fragment {
    protected Context ctx;
    protected MyApplication app;
    public LoadingDialog loadDialog;
    private String pageTitle;
    private boolean bound = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ctx = getActivity();
        app = MyApplication.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EFragment layout = findEFragment(getClass());
        if (layout == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        bound = false;
        return inflater.inflate(layout.value(), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 视图重建后重新绑定，再加载数据
        if (!bound && getView() != null) {
            bound = true;
            bindArgs();
            bindViews(getView());
            initData();
        }
    }

    private static EFragment findEFragment(Class<?> c) {
        while (c != null && c != NewBaseFragment.class) {
            EFragment e = c.getAnnotation(EFragment.class);
            if (e != null) return e;
            c = c.getSuperclass();
        }
        return null;
    }

    /**
     * @EFragmentArg: the argument key is the field name; a missing key keeps the field's initial value.
     */
    private void bindArgs() {
        Bundle args = getArguments();
        if (args == null) return;
        for (Class<?> c = getClass(); c != null && c != NewBaseFragment.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getAnnotation(EFragmentArg.class) == null || !args.containsKey(f.getName())) continue;
                try {
                    f.setAccessible(true);
                    f.set(this, args.get(f.getName()));
                } catch (Exception e) {
                    throw new IllegalStateException("@EFragmentArg " + f.getName() + ": " + e, e);
                }
            }
        }
    }

    private int idOf(String name) {
        int id = getResources().getIdentifier(name, "id", getActivity().getPackageName());
        if (id == 0) throw new IllegalStateException(getClass().getSimpleName() + ": no view id named " + name);
        return id;
    }

    /**
     * @ViewById: id given, else the id named like the field; @Click: the id named like the no-arg method.
     */
    private void bindViews(View root) {
        for (Class<?> c = getClass(); c != null && c != NewBaseFragment.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                ViewById v = f.getAnnotation(ViewById.class);
                if (v == null) continue;
                int id = v.value() > 0 ? v.value() : idOf(f.getName());
                View view = root.findViewById(id);
                if (view == null)
                    throw new IllegalStateException(getClass().getSimpleName() + ": view " + f.getName() + " not in layout");
                try {
                    f.setAccessible(true);
                    f.set(this, view);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            for (final Method m : c.getDeclaredMethods()) {
                if (m.getAnnotation(Click.class) == null) continue;
                View view = root.findViewById(idOf(m.getName()));
                if (view == null)
                    throw new IllegalStateException(getClass().getSimpleName() + ": view " + m.getName() + " not in layout");
                m.setAccessible(true);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            m.invoke(NewBaseFragment.this);
                        } catch (java.lang.reflect.InvocationTargetException e) {
                            Throwable t = e.getCause();
                            if (t instanceof RuntimeException) throw (RuntimeException) t;
                            throw new RuntimeException(t);
                        } catch (IllegalAccessException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                });
            }
        }
    }

    protected abstract void initData();

    protected abstract void refreshData(int what);

    /**
     * 页面标题（ViewPager 的 tab 文字）
     */
    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    /**
     * outside is applied only when a new dialog is built, as in NewBaseActivity.
     */
    public void showProgress(boolean outside) {
        try {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if (loadDialog == null) {
                loadDialog = new LoadingDialog(getActivity());
                if (!outside) {
                    loadDialog.setCanceledOnTouchOutside(false);
                    loadDialog.setCancelable(false);
                }
            }
            if (!loadDialog.isShowing()) {
                loadDialog.show();
            }
        } catch (Exception e) {

        }
    }

    public void dismissProgress() {
        try {
            if (loadDialog != null && loadDialog.isShowing()) {
                loadDialog.dismiss();
            }
            loadDialog = null;
        } catch (Exception e) {

        }
    }

    public void MyToast(Object obj) {
        if (ctx == null) return;
        if (obj instanceof Integer) {
            ToastUtil.toast(ctx, (Integer) obj);
        } else {
            ToastUtil.toast(ctx, (String) obj);
        }
    }
}
