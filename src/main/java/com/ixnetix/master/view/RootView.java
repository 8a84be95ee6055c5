/*
 * A vertical root layout inflated from view_root: a title bar at the top (default or custom) and a
 * FrameLayout content area. Page layouts are inflated into the content area with
 * setContentView(int). Overlay views added through setContentView(View) or single-argument addView
 * stack on top of earlier children and are taken off again with removeView. The title setters
 * change only the bar's own views and their visibility.
 */
package com.ixnetix.master.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetix.master.R;

/**
 * 页面根布局: 标题栏 + 内容区。
 * BaseActivity / BaseFragment 通过 setContentView(int) 把页面布局放进内容区 (id activityContent,
 * ApiHelper 按这个 id 找它), 错误页和加载页通过 setContentView(View) / addView(View) 叠在内容上面,
 * removeView(View) 再把它们拿掉。标题栏的 id 都以 root 开头, 不与页面里查找的 id 重名。
 */
public class RootView extends LinearLayout {

    private View titleBar;
    private FrameLayout leftBar;
    private ImageView leftIcon;
    private TextView titleText;
    private FrameLayout rightLayout;
    private TextView rightText;
    private ImageView rightIcon;
    private ImageView rightMsgIcon;
    private ImageView rightShare;
    private FrameLayout headCustom;
    private TextView topTxt;
    /**
     * The content area; overlays and page layouts are its children, last added drawn on top.
     */
    private FrameLayout content;
    /**
     * Fragment 用的根布局 (没有默认返回处理, 返回键先隐藏, 设置左边监听或图标后再显示)
     */
    private boolean isFragment;

    public RootView(Context context) {
        this(context, false);
    }

    public RootView(Context context, boolean isFragment) {
        super(context);
        this.isFragment = isFragment;
        setOrientation(VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Attached to this view; all the lookups below depend on the root-prefixed ids of that
        // layout.
        LayoutInflater.from(context).inflate(R.layout.view_root, this, true);
        titleBar = findViewById(R.id.rootTitleBar);
        leftBar = findViewById(R.id.rootLeftBar);
        leftIcon = findViewById(R.id.rootLeftIcon);
        titleText = findViewById(R.id.rootTitleText);
        rightLayout = findViewById(R.id.rootRightLayout);
        rightText = findViewById(R.id.rootRightText);
        rightIcon = findViewById(R.id.rootRightIcon);
        rightMsgIcon = findViewById(R.id.rootRightMsgIcon);
        rightShare = findViewById(R.id.rootRightShare);
        headCustom = findViewById(R.id.rootHeadCustom);
        topTxt = findViewById(R.id.rootTopTxt);
        // Assigned last in the constructor; the addView override uses its being null to tell
        // construction from later use.
        content = findViewById(R.id.activityContent);
        if (isFragment) {
            // INVISIBLE keeps the left slot's space, so the title does not shift when a listener
            // or icon shows it later.
            leftBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 把页面布局放进内容区
     *
     * @return 页面布局的根 View
     */
    public View setContentView(int layoutResId) {
        // Inflated with the content area as parent so the layout's own attributes are read, but
        // not attached, since the next line adds it with full-size params.
        View view = LayoutInflater.from(getContext()).inflate(layoutResId, content, false);
        content.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * 在内容区最上层加入一个 View (错误页/加载页), 已经在内容区的 View 不再重复加入
     */
    public void setContentView(View view) {
        // A view already in the content area is left alone, so calling this twice adds no
        // duplicate.
        if (view == null || view.getParent() == content) return;
        // A view can have only one parent, so it is detached from any other parent first, or
        // addView would throw.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        content.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void addView(View child) {
        // 布局加载时 content 还没有; 之后单参数 addView 都进内容区
        if (content == null) {
            // While content is still null, single-argument adds go to the LinearLayout itself as
            // usual.
            super.addView(child);
        } else {
            // After construction, they go through setContentView(View), so they land on top of the
            // content and repeats are ignored.
            setContentView(child);
        }
    }

    @Override
    public void removeView(View view) {
        if (view == null) return;
        // Views in the content area or directly in this layout are removed; any other view is
        // ignored without error.
        if (view.getParent() == content) {
            content.removeView(view);
        } else if (view.getParent() == this) {
            super.removeView(view);
        }
    }

    /**
     * 隐藏标题栏
     */
    public void HideTitleBar() {
        // Only the default bar is hidden; a custom header set with setHeadCustomLayout is not
        // affected.
        titleBar.setVisibility(View.GONE);
    }

    public void setLeftIcon(int rid) {
        leftIcon.setImageResource(rid);
        // Setting an icon also shows the left slot that fragment roots start with hidden.
        leftBar.setVisibility(View.VISIBLE);
    }

    /**
     * 头部提示语 (蓝色边框中的文字), 空内容时隐藏
     */
    public void setShowResultTopTxt(Context ctx, String showTopTxt) {
        // Null and empty text both hide the line instead of showing an empty box.
        if (showTopTxt == null || showTopTxt.length() == 0) {
            topTxt.setVisibility(View.GONE);
        } else {
            topTxt.setText(showTopTxt);
            topTxt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 用自定义布局代替默认标题栏
     */
    public void setHeadCustomLayout(View titleLayout) {
        // Cleared first, so at most one custom header is held at a time.
        headCustom.removeAllViews();
        // Null restores the default title bar and hides the custom slot.
        if (titleLayout == null) {
            headCustom.setVisibility(View.GONE);
            titleBar.setVisibility(View.VISIBLE);
            return;
        }
        // Detached from an old parent because a view can have only one parent.
        if (titleLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) titleLayout.getParent()).removeView(titleLayout);
        }
        headCustom.addView(titleLayout);
        headCustom.setVisibility(View.VISIBLE);
        titleBar.setVisibility(View.GONE);
    }

    /**
     * 左边点击监听, 替换之前的监听
     */
    public void setLeftBarListener(View.OnClickListener l) {
        leftBar.setOnClickListener(l);
        // A null listener clears the click handling but leaves the slot's visibility as it was.
        if (l != null) leftBar.setVisibility(View.VISIBLE);
    }

    /**
     * 右边点击监听 (右边文字和右边图标都在 rightLayout 里)
     */
    public void setRightBarListener(View.OnClickListener l) {
        // Covers clicks on the right text, right icon and their shared container.
        rightLayout.setOnClickListener(l);
    }

    public void setCenterListener(View.OnClickListener l) {
        titleText.setOnClickListener(l);
    }

    /**
     * 右边文字, 只按文本显示; Integer 为字符串资源 id, null 隐藏
     */
    public void setRighText(Object text) {
        // Converted through toText, so an Integer is looked up as a string resource id and null
        // hides the text.
        CharSequence s = toText(text);
        if (s == null) {
            rightText.setVisibility(View.GONE);
        } else {
            rightText.setText(s);
            rightText.setVisibility(View.VISIBLE);
        }
    }

    public void setRighTextRightDrawable(Drawable right) {
        // Intrinsic bounds size the drawable itself; null removes an existing right drawable.
        rightText.setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
    }

    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    /**
     * The int is a string resource id.
     */
    public void setTitle(int title) {
        titleText.setText(title);
    }

    public void setTitleCenter(Object title) {
        // Null becomes null text, which clears the title.
        titleText.setText(toText(title));
    }

    public void setRightIcon(int rid) {
        rightIcon.setImageResource(rid);
        rightIcon.setVisibility(View.VISIBLE);
    }

    public ImageView getRightMsgIcon() {
        return rightMsgIcon;
    }

    public ImageView getRightShare() {
        return rightShare;
    }

    public ImageView getRightIcon() {
        return rightIcon;
    }

    /**
     * 标题栏
     */
    public View getToolbar() {
        return titleBar;
    }

    public FrameLayout getRightLayout() {
        return rightLayout;
    }

    private CharSequence toText(Object o) {
        if (o == null) return null;
        // Every Integer is taken as a string resource id, so getString throws
        // Resources.NotFoundException for an id that does not exist.
        if (o instanceof Integer) return getContext().getString((Integer) o);
        if (o instanceof CharSequence) return (CharSequence) o;
        // Any other object shows its toString(), e.g. a Long as its digits.
        return o.toString();
    }
}
