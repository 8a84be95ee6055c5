/*
 * Base fragment that builds its view from an @EFragment layout and fills annotated fields. The
 * layout is looked up on the class and its superclasses. onCreateView inflates it and clears the
 * bound flag. onActivityCreated then copies @EFragmentArg values from the arguments, binds views
 * and clicks through AnnotionInit, and calls initData, once for each inflated view. The class also
 * keeps one loading dialog and a page title for tabs.
 */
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

import morexcess.chengnuovax.easyanontion.simpleannotion.AnnotionInit;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.EFragment;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.EFragmentArg;

/**
 * Fragment 基类（NewBaseActivity 的 Fragment 版本）。
 * onCreateView inflates the class's @EFragment layout; once the view exists, @EFragmentArg fields are read from
 * the arguments, @ViewById fields and @Click methods are bound by AnnotionInit against this fragment's own view,
 * then initData runs.
 */
public abstract class NewBaseFragment extends Fragment {
    protected Context ctx;
    protected MyApplication app;
    public LoadingDialog loadDialog;
    private String pageTitle;
    /**
     * True once the current view has been bound; onCreateView resets it so that a newly inflated
     * view is bound again.
     */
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
        // With no @EFragment, the superclass view is used; while getView() is null,
        // onActivityCreated runs neither binding nor initData.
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
            // Arguments are filled first, so initData sees them together with the bound views.
            bindArgs();
            AnnotionInit.getInstance().bindViews(this, getView());
            initData();
        }
    }

    private static EFragment findEFragment(Class<?> c) {
        // The walk stops at NewBaseFragment and returns the nearest annotation, so a subclass
        // without @EFragment inherits its parent's layout.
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
        // Each class from the concrete one up to, but not including, NewBaseFragment is scanned,
        // because getDeclaredFields returns only one class's own fields.
        for (Class<?> c = getClass(); c != null && c != NewBaseFragment.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getAnnotation(EFragmentArg.class) == null || !args.containsKey(f.getName())) continue;
                try {
                    f.setAccessible(true);
                    // If the value's type does not fit the field, set throws, and the error is
                    // rethrown as an IllegalStateException that names the field.
                    f.set(this, args.get(f.getName()));
                } catch (Exception e) {
                    throw new IllegalStateException("@EFragmentArg " + f.getName() + ": " + e, e);
                }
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
            // The dialog is reused until dismissProgress sets it to null; any exception while
            // building or showing it is dropped.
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
            // Cleared even when it was not showing, so the next showProgress builds a fresh dialog
            // with its own outside setting.
            loadDialog = null;
        } catch (Exception e) {

        }
    }

    public void MyToast(Object obj) {
        if (ctx == null) return;
        // An Integer goes to the Integer overload of ToastUtil.toast; any other object is cast to
        // String, so a type that is neither throws ClassCastException.
        if (obj instanceof Integer) {
            ToastUtil.toast(ctx, (Integer) obj);
        } else {
            ToastUtil.toast(ctx, (String) obj);
        }
    }
}
