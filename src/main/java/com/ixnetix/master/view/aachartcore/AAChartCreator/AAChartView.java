/*
 * A WebView that draws charts by passing an options tree, serialized to JSON, to the aaDraw script
 * function of a bundled local page. The first draw request starts loading the page. onPageFinished
 * then marks it loaded and draws the newest JSON, and later requests call aaDraw directly. The
 * three fields are shared between the draw methods and the page callback, which all run on the UI
 * thread, as WebView calls require.
 */
package com.ixnetix.master.view.aachartcore.AAChartCreator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.ixnetix.master.view.aachartcore.AAOptionsModel.AAOptions;

/**
 * 图表 WebView: 加载 assets/AAChartView.html, 把图表配置转成 JSON 交给页面里的 aaDraw(options)。
 * 页面未加载完时只记下最后一次的配置, 加载完后画它 (后来的配置总是覆盖先前的)。
 */
public class AAChartView extends WebView {

    private static final String CHART_PAGE = "file:///android_asset/AAChartView.html";

    /**
     * pageLoading blocks a second loadUrl while the first load is in flight. Once the page
     * finishes, pageLoaded stays true.
     */
    private boolean pageLoaded = false;
    private boolean pageLoading = false;
    /**
     * Only the newest JSON is kept; each draw request overwrites it.
     */
    private String optionsJson;

    public AAChartView(Context context) {
        super(context);
        init();
    }

    public AAChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AAChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setVerticalScrollBarEnabled(false);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                pageLoaded = true;
                pageLoading = false;
                drawJson();
            }
        });
    }

    public void aa_drawChartWithChartModel(AAChartModel chartModel) {
        aa_drawChartWithChartOptions(chartModel.aa_toAAOptions());
    }

    public void aa_drawChartWithChartOptions(AAOptions chartOptions) {
        // Turning off circular-reference detection makes fastjson write an object used twice in
        // full both times, instead of as a "$ref" path.
        optionsJson = JSON.toJSONString(chartOptions, SerializerFeature.DisableCircularReferenceDetect);
        if (pageLoaded) {
            drawJson();
        } else if (!pageLoading) {
            pageLoading = true;
            loadUrl(CHART_PAGE);
        }
    }

    private void drawJson() {
        // Nothing is drawn until a draw request has supplied options.
        if (optionsJson == null) return;
        String js = "aaDraw(" + optionsJson + ")";
        // evaluateJavascript exists from API 19 on; older versions run the script through a
        // javascript: URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJavascript(js, null);
        } else {
            loadUrl("javascript:" + js);
        }
    }
}
