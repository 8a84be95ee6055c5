/*
 * Charts one employee's performance for a date range in four charts and a list, all filled from
 * the server. initData sets up the chart models and the list adapter once, sets the eight toggle
 * tags, and then calls getData. getData sends four POST requests with the same range, employee and
 * store parameters, and each callback redraws only its own view. The fourth response is kept in
 * laoDongyejiDatas so that setLaoDong2Data can rebuild the line chart whenever a toggle label
 * flips its tag between 1 and 0. Picking a new range in the dialog stores it and calls getData
 * again.
 */
package com.ixnetix.master.activity;

import android.graphics.Color;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.ixnetix.master.R;
import com.ixnetix.master.adapter.holder.XiangMuFenxiHolder;
import com.ixnetix.master.bean.KeshuQushiBean;
import com.ixnetix.master.bean.LaoDongYejiBean1;
import com.ixnetix.master.bean.ProjectBean;
import com.ixnetix.master.bean.XiangmuFenXiBean;
import com.ixnetix.master.data.ApiCallBack;
import com.ixnetix.master.data.ApiHelper;
import com.ixnetix.master.data.ApiParams;
import com.ixnetix.master.data.Result;
import com.ixnetix.master.newbase.NewBaseActivity;
import com.ixnetix.master.util.MyTools;
import com.ixnetix.master.util.SPUtil;
import com.ixnetix.master.view.NonScrollListView;
import com.ixnetix.master.view.aachartcore.AAChartCreator.AAChartModel;
import com.ixnetix.master.view.aachartcore.AAChartCreator.AAChartView;
import com.ixnetix.master.view.aachartcore.AAChartCreator.AASeriesElement;
import com.ixnetix.master.view.aachartcore.AAOptionsModel.AAChart;
import com.ixnetix.master.view.aachartcore.AAOptionsModel.AADataElement;
import com.ixnetix.master.view.aachartcore.AAOptionsModel.AADataLabels;
import com.ixnetix.master.view.aachartcore.AAOptionsModel.AALegend;
import com.ixnetix.master.view.aachartcore.AAOptionsModel.AAMarker;
import com.ixnetix.master.view.aachartcore.AAOptionsModel.AAOptions;
import com.ixnetix.master.view.aachartcore.AAOptionsModel.AAPie;
import com.ixnetix.master.view.aachartcore.AAOptionsModel.AAScrollablePlotArea;
import com.ixnetix.master.view.aachartcore.AAOptionsModel.AAStyle;
import com.ixnetix.master.view.aachartcore.AAOptionsModel.AASubtitle;
import com.ixnetix.master.view.aachartcore.AAOptionsModel.AATitle;
import com.ixnetix.master.view.aachartcore.AAOptionsModel.AATooltip;
import com.ixnetix.master.view.aachartcore.AAOptionsModel.AAXAxis;
import com.ixnetix.master.view.aachartcore.AAOptionsModel.AAYAxis;
import com.ixnetix.master.view.aachartcore.AATools.AAGradientColor;
import com.ixnetix.master.view.dialog.DateRangePickerDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import morexcess.chengnuovax.easyanontion.adapter.SimpleBaseAdapter;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.Click;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.EActivity;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.Extra;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.ViewById;

/**
 *  业绩占比
 */
@EActivity(R.layout.activity_yeji_zhanbi)
public class YejiZhanbiActivity extends NewBaseActivity implements DateRangePickerDialog.OnDateSetListener{

    /**
     * Injected as intent extras and used as the starting range. onDate replaces them. Every
     * request sends them, and the header shows them as "from~to".
     */
    @Extra
    private String from, to;
    @ViewById
    TextView mDateRange;
    /**
     * One view per chart: client columns, the project ring, labour-category columns and the
     * multi-series date chart.
     */
    @ViewById
    AAChartView mKehuQushi, mXiangMuFenxi, mLaoDongYeji1, mLaoDongYeji2;
    @ViewById
    NonScrollListView mXiangMuList;
    /**
     * Visibility toggles for the date chart. The tag is an Integer: 1 draws the series and 0 hides
     * it. mChose1 to mChose8 match the keys project_number through commission in setLaoDong2Data.
     */
    @ViewById
    TextView mChose1, mChose2, mChose3, mChose4, mChose5, mChose6, mChose7, mChose8;

    /**
     * Created once in initData and kept, so it remembers the default range it was seeded with.
     */
    private DateRangePickerDialog rangePickerDialog;
    BaseAdapter xiangMuAdapter;
    /**
     * Backing list shared with xiangMuAdapter. It is cleared and refilled in place, so the adapter
     * shows new rows only after notifyDataSetChanged.
     */
    List<XiangmuFenXiBean> xiangmuFenXiBeans = new ArrayList<>();
    /**
     * Kept as fields because the network callbacks add series to these same models and then redraw
     * from them.
     */
    AAChartModel keshuQushiModel, xiangMuModel, laodongModel1;
    /**
     * Built as raw options, not a chart model, because the date chart needs two y axes. The
     * callbacks overwrite its chart, xAxis and series on each draw.
     */
    AAOptions laodongOptions2;
    /**
     * A LinkedHashMap keeps insertion order, so the series in setLaoDong2Data are added in the
     * order the callback puts the keys.
     */
    private Map<String, ProjectBean> laoDongyejiDatas = new LinkedHashMap<>();

    @Override
    protected void initData() {
        setSwipeBackEnable(false);
        ImmersionBar.with(this).statusBarColor("#C00A50").fitsSystemWindows(true).statusBarDarkFont(false).init();
        mDateRange.setText(from + "~" + to);
        // The dialog is built and its listener attached only on the first pass.
        if (rangePickerDialog == null) {
            rangePickerDialog = new DateRangePickerDialog(this);
            rangePickerDialog.setOnDateSetListener(this);
        }
        // Seeds the picker with the range that is currently shown.
        rangePickerDialog.setDefultStart(from);
        rangePickerDialog.setDefultEnd(to);

        // Column chart for client counts. Integer y ticks, no legend, tooltip or grid lines, and
        // rounded bars.
        keshuQushiModel = new AAChartModel()
                .chartType("column")//图形类型
                .yAxisAllowDecimals(false)
                .title("")
                .yAxisTitle("")
                .borderRadius(10f)
                .legendEnabled(false)
                .yAxisGridLineWidth(0f)
                .tooltipEnabled(false);
        // Draws the empty model so the view has a chart before data arrives. The callback redraws
        // it with the series.
        mKehuQushi.aa_drawChartWithChartModel(keshuQushiModel);

        xiangMuModel  = new AAChartModel()
                .chartType("pie")
                .backgroundColor("#ffffff")
                .tooltipEnabled(false)
                .dataLabelsEnabled(true)
                .yAxisTitle("")
                .title("")
                .subtitle("")
                .colorsTheme(new String[]{"#8B2FEA","#00A0E9","#C00A50"});
        mXiangMuFenxi.aa_drawChartWithChartModel(xiangMuModel);
        // SimpleBaseAdapter binds each XiangmuFenXiBean through XiangMuFenxiHolder.
        xiangMuAdapter = new SimpleBaseAdapter<>(xiangmuFenXiBeans, XiangMuFenxiHolder.class);
        mXiangMuList.setAdapter(xiangMuAdapter);

        laodongModel1 = new AAChartModel()
                .chartType("column")

                .title("")
                .yAxisTitle("")
                .borderRadius(10f)
                .legendEnabled(false)
                .yAxisGridLineWidth(0f)
                .tooltipEnabled(false);
        mLaoDongYeji1.aa_drawChartWithChartModel(laodongModel1);

        // The title "元" shifted left and the subtitle "次" shifted right act as unit labels. Money
        // series sit on the left axis and the project count sits on the opposite right axis.
        laodongOptions2 = new AAOptions()
                .legend(new AALegend().enabled(false))
                .tooltip(new AATooltip().enabled(true).shared(true))
                .title(new AATitle().style(new AAStyle().fontSize(12f)).text("元").x(-180f).y(25f))
                .subtitle(new AASubtitle().style(new AAStyle().fontSize(12f)).text("次").x(180f));

        // Tags must be set before any call to setLaoDong2Data, because it casts getTag() to int
        // and a null tag would fail on unboxing. At the start only the first three series are
        // visible.
        mChose1.setTag(1);
        mChose2.setTag(1);
        mChose3.setTag(1);
        mChose4.setTag(0);
        mChose5.setTag(0);
        mChose6.setTag(0);
        mChose7.setTag(0);
        mChose8.setTag(0);
        getData();
    }

    /**
     * Fires four independent requests with one shared parameter set. Each callback only touches
     * its own chart, so the callbacks do not depend on each other's results.
     */
    private void getData() {
        showProgress(true);
        // The store id comes from the "user_info" shared preferences.
        final SPUtil spUtil = new SPUtil(this, "user_info", MODE_MULTI_PROCESS);
        ApiParams params = new ApiParams();
        params.put("from", from);
        params.put("to", to);
        params.put("employee_id", app.getEmployeeId());
        params.put("store_id", spUtil.getValue("store_id"));

        // Expects an array of label/value items and draws them as columns.
        ApiHelper.post(this, getClass().getName(), ApiHelper.ITEM, params, "v1/employee/salary/clientStatistics", true, new ApiCallBack() {
            @Override
            public void receive(Result result) {

                dismissProgress();
                String[] labels = null;
                List<AADataElement> data = new ArrayList<>(10);

                if (result.isSuccess()) {
                    List<KeshuQushiBean> chanyeQushiBeans = JSONObject.parseArray(result.getData(), KeshuQushiBean.class);
                    if ( chanyeQushiBeans != null ) {
                        labels = new String[chanyeQushiBeans.size()];
                        for ( int i=0; i<chanyeQushiBeans.size(); i++ ) {
                            // The value string is parsed as a float and cut to an int, so "3.7"
                            // plots as 3.0.
                            float e = Float.valueOf(chanyeQushiBeans.get(i).getValue()).intValue();
                            data.add(new AADataElement().y(e));
                            labels[i] = chanyeQushiBeans.get(i).getLabel();
                        }
                    }
                }
                // pad the chart to at least 10 columns
                if ( data.size() < 10 ) {
                    // Fills with zero columns named "" up to 10. Four items give six extra
                    // columns. If the request fails, labels stay null and all 10 columns are zero.
                    for(int i=data.size(); i<10; i++) {
                        data.add(new AADataElement().y(0f).name(""));
                    }
                }

                // Gives each column 15dp of width, converted to pixels. Ten columns need 150dp,
                // and more columns make the plot scroll sideways, starting at the left edge.
                keshuQushiModel.scrollablePlotArea(new AAScrollablePlotArea().minWidth(MyTools.dip2px(YejiZhanbiActivity.this, 15) * data.size()).scrollPositionX(0f))
                        .series(new AASeriesElement[]{
                                new AASeriesElement()
                                .data(data.toArray())
                                .color(AAGradientColor.linearGradient("#EA712F", "#D53A10")),
                        })
                        .categories(labels);
                // Redraws from options converted from the model, so the "人" unit title can be
                // placed over the left axis.
                mKehuQushi.aa_drawChartWithChartOptions(keshuQushiModel.aa_toAAOptions().title(new AATitle().style(new AAStyle().fontSize(12f)).text("人").x(-180f)));
            }
        });

        // Expects an "achievement" object with three counts for the ring, and a "list" array for
        // the rows below it.
        ApiHelper.post(this, getClass().getName(), ApiHelper.ITEM, params, "v1/employee/salary/projectAnalysis", true, new ApiCallBack() {
            @Override
            public void receive(Result result) {

                // Cleared first, so a failed request leaves the list empty instead of showing the
                // last range's rows.
                xiangmuFenXiBeans.clear();
                int is_specify_type = 0, un_specify_type = 0, internal_type = 0;
                if (result.isSuccess()) {
                    JSONObject jsonObject = JSONObject.parseObject(result.getData());
                    // If a key is missing, its counts stay at 0, which leads to the placeholder
                    // ring below.
                    if (jsonObject.containsKey("achievement")) {
                        JSONObject achievement = jsonObject.getJSONObject("achievement");
                        is_specify_type = achievement.getIntValue("is_specify_type");
                        un_specify_type = achievement.getIntValue("un_specify_type");
                        internal_type = achievement.getIntValue("internal_type");
                    }
                    if (jsonObject.containsKey("list")) {
                        List<XiangmuFenXiBean> list = JSONObject.parseArray(jsonObject.getString("list"), XiangmuFenXiBean.class);
                        if ( list != null && list.size() > 0 ) {

                            xiangmuFenXiBeans.addAll(list);
                        }else {

                            // When "list" is present but empty, one row of zeros named "-" is
                            // shown. When the key is absent, no row is added.
                            xiangmuFenXiBeans.add(new XiangmuFenXiBean(0f,0f,0f,0f,"-", "0"));
                        }
                    }
                }
                // With all three counts at zero, the ring is drawn as one full slice (0, 0, 100)
                // with labels off, so the chart is not blank.
                if ( is_specify_type==0&&un_specify_type==0&&internal_type==0 ) {

                    xiangMuModel.series(new AAPie[] {
                            new AAPie()
                                    .innerSize("65%")
                                    .showInLegend(false)
                                    .size(150f)
                                    .allowPointSelect(false)
                                    .dataLabels(new AADataLabels().enabled(false) )
                                    .data(new Object[][]{
                                            new Object[]{"", 0},
                                            new Object[]{"", 0},
                                            new Object[]{"", 100},
                                    })
                    });
                }else {

                    // Each label shows the name and its share to one decimal. Counts 3, 1 and 0
                    // give 75.0%, 25.0% and 0.0%.
                    xiangMuModel.series(new AAPie[] {
                            new AAPie()
                                    .innerSize("65%")
                                    .showInLegend(false)
                                    .size(150f)
                                    .allowPointSelect(false)
                                    .dataLabels(new AADataLabels().enabled(true).useHTML(true).distance(15f).format("<b>{point.name}</b>: <br> {point.percentage:.1f} %") )
                                    .data(new Object[][]{
                                            new Object[]{"指定", is_specify_type},
                                            new Object[]{"非指定", un_specify_type},
                                            new Object[]{"内创", internal_type},
                                    })
                    });
                }

                // Tells the list that xiangmuFenXiBeans was refilled, then redraws the ring from
                // the updated model.
                xiangMuAdapter.notifyDataSetChanged();
                mXiangMuFenxi.aa_drawChartWithChartModel(xiangMuModel);
            }
        });

        // Expects one item per labour category with a total achievement, drawn as columns in money
        // units.
        ApiHelper.post(this, getClass().getName(), ApiHelper.ITEM, params, "v1/employee/salary/labourTypeStatistics", true, new ApiCallBack() {
            @Override
            public void receive(Result result) {

                dismissProgress();
                String[] labels = null;
                AADataElement[] data = null;

                if (result.isSuccess()) {
                    List<LaoDongYejiBean1> yejiBeans = JSONObject.parseArray(result.getData(), LaoDongYejiBean1.class);
                    if ( yejiBeans != null ) {

                        data = new AADataElement[yejiBeans.size()];
                        labels = new String[yejiBeans.size()];
                        for ( int i=0; i<yejiBeans.size(); i++ ) {

                            // A zero total is plotted as 0.1. Other totals are turned from double
                            // into float.
                            float d = yejiBeans.get(i).getTotal_achievement()==0 ? 0.1f:Double.valueOf(yejiBeans.get(i).getTotal_achievement()).floatValue();
                            data[i] = new AADataElement().y(d);
                            labels[i] = yejiBeans.get(i).getCategory_name();
                        };
                    }
                }
                // If the request fails, data stays null, which gives a min width of 0 and a series
                // with null data.
                laodongModel1.scrollablePlotArea(new AAScrollablePlotArea().minWidth(MyTools.dip2px(YejiZhanbiActivity.this, 15) * (data==null?0:data.length)).scrollPositionX(0f))
                        .series(new AASeriesElement[]{
                                new AASeriesElement()
                                        .data(data)
                                        .color(AAGradientColor.linearGradient("#8B2FEA", "#5F22C3")),
                        })
                        .categories(labels);
                // "元" is the unit title for this chart, placed over the left axis like the client
                // chart's "人".
                mLaoDongYeji1.aa_drawChartWithChartOptions(laodongModel1.aa_toAAOptions().title(new AATitle().style(new AAStyle().fontSize(12f)).text("元").x(-180f)));
            }
        });

        // Expects an object with eight named series, each holding a list of label/value points
        // over the date range.
        ApiHelper.post(this, getClass().getName(), ApiHelper.ITEM, params, "v1/employee/salary/labourDateStatistics", true, new ApiCallBack() {
            @Override
            public void receive(Result result) {

                dismissProgress();
                // A "[]" response (nothing in the range) drops the previous range's series and
                // draws the chart empty.
                if (result.isSuccess() && !result.getData().equals("[]")) {

                    // The old series are dropped only once a non-empty response has arrived.
                    laoDongyejiDatas.clear();
                    // Parsed first into a plain map, then each entry is written back to JSON and
                    // read as a ProjectBean.
                    Map<String, Object> map = JSONObject.parseObject(result.getData(), HashMap.class);
                    // The order of these puts sets the order of the series in the chart.
                    laoDongyejiDatas.put("project_number", JSONObject.parseObject(JSONObject.toJSONString(map.get("project_number")), ProjectBean.class));
                    laoDongyejiDatas.put("cash_total",JSONObject.parseObject(JSONObject.toJSONString(map.get("cash_total")), ProjectBean.class));
                    laoDongyejiDatas.put("labour_total",JSONObject.parseObject(JSONObject.toJSONString(map.get("labour_total")), ProjectBean.class));
                    laoDongyejiDatas.put("card_total", JSONObject.parseObject(JSONObject.toJSONString(map.get("card_total")), ProjectBean.class));
                    laoDongyejiDatas.put("grouped_service_total", JSONObject.parseObject(JSONObject.toJSONString(map.get("grouped_service_total")), ProjectBean.class));
                    laoDongyejiDatas.put("grouped_service_cash_total", JSONObject.parseObject(JSONObject.toJSONString(map.get("grouped_service_cash_total")), ProjectBean.class));
                    laoDongyejiDatas.put("service_cash_total", JSONObject.parseObject(JSONObject.toJSONString(map.get("service_cash_total")), ProjectBean.class));
                    laoDongyejiDatas.put("commission", JSONObject.parseObject(JSONObject.toJSONString(map.get("commission")), ProjectBean.class));
                    setLaoDong2Data();
                } else if (result.isSuccess()) {
                    laoDongyejiDatas.clear();
                    // Redraws with no categories and no series, so nothing from the previous range
                    // stays on screen.
                    mLaoDongYeji2.aa_drawChartWithChartOptions(laodongOptions2.xAxis(new AAXAxis().categories(new String[0])).series(new Object[0]));
                }
            }
        });
    }

    /**
     * Rebuilds the date chart from laoDongyejiDatas, adding only the series whose toggle tag is 1.
     * It runs after each load and after each toggle click.
     */
    private void setLaoDong2Data() {

        // nothing loaded yet
        if ( laoDongyejiDatas.get("project_number") == null )
            return;
        // The x categories come from the project_number points. Every series is placed by index
        // against these labels.
        List<KeshuQushiBean> chanyeQushiBeans = laoDongyejiDatas.get("project_number").getList();
        String[] labels = new String[chanyeQushiBeans.size()];
        for ( int i=0; i<chanyeQushiBeans.size(); i++ ) {
            labels[i] = chanyeQushiBeans.get(i).getLabel();
        }
        // Axis index 0 is the left money axis. Index 1 is drawn on the right side for the project
        // count.
        AAYAxis axis1 = new AAYAxis().title(new AATitle().text("")).visible(true).gridLineWidth(0f);
        AAYAxis axis2 = new AAYAxis().title(new AATitle().text("")).visible(true).gridLineWidth(0f).opposite(true);

        List<AASeriesElement> seriesElements = new ArrayList<>();

        for ( String key : laoDongyejiDatas.keySet() ) {

            List<Float> data = new ArrayList<>();
            List<KeshuQushiBean> list = laoDongyejiDatas.get(key).getList();
            for ( KeshuQushiBean bean : list ) {
                // Each value string is parsed as a float, with no truncation to an int here.
                data.add(Float.valueOf(bean.getValue()));
            }

            // Stays null when the key's toggle is off, so that series is left out below.
            AASeriesElement seriesElement = null;
            switch (key) {
                case "project_number":
                    // Only the project count uses the right axis (index 1). All the money series
                    // below use axis 0.
                    if ( (int)mChose1.getTag() == 1 )
                        seriesElement = new AASeriesElement().name("项目数").type("spline").lineWidth(1.5f)
                                .marker(new AAMarker().radius(3f).lineWidth(0f).symbol("circle").fillColor("#D55C37"))
                                .color("#D55C37")
                                .yAxis(1)
                                .data(data.toArray());
                    break;
                case "cash_total":
                    if ( (int)mChose2.getTag() == 1 )
                        seriesElement = new AASeriesElement().name("现金类业绩").type("spline").lineWidth(1.5f)
                            .marker(new AAMarker().radius(3f).lineWidth(0f).symbol("circle").fillColor("#D2A11C"))
                            .color("#D2A11C")
                                .yAxis(0)
                            .data(data.toArray());
                    break;
                case "labour_total":
                    if ( (int)mChose3.getTag() == 1 )
                        seriesElement = new AASeriesElement().name("劳动业绩").type("spline").lineWidth(1.5f)
                            .marker(new AAMarker().radius(3f).lineWidth(0f).symbol("circle").fillColor("#62A328"))
                            .color("#62A328")
                                .yAxis(0)
                            .data(data.toArray());
                    break;
                case "card_total":
                    if ( (int)mChose4.getTag() == 1 )
                        seriesElement = new AASeriesElement().name("卡项业绩").type("spline").lineWidth(1.5f)
                            .marker(new AAMarker().radius(3f).lineWidth(0f).symbol("circle").fillColor("#3791B6"))
                            .color("#3791B6")
                                .yAxis(0)
                            .data(data.toArray());
                    break;
                case "grouped_service_total":
                    if ( (int)mChose5.getTag() == 1 )
                        seriesElement = new AASeriesElement().name("套餐业绩").type("spline").lineWidth(1.5f)
                            .marker(new AAMarker().radius(3f).lineWidth(0f).symbol("circle").fillColor("#6737B6"))
                            .color("#6737B6")
                                .yAxis(0)
                            .data(data.toArray());
                    break;
                case "grouped_service_cash_total":
                    if ( (int)mChose6.getTag() == 1 )
                        seriesElement = new AASeriesElement().name("套餐现金").type("spline").lineWidth(1.5f)
                            .marker(new AAMarker().radius(3f).lineWidth(0f).symbol("circle").fillColor("#3746B6"))
                            .color("#3746B6")
                                .yAxis(0)
                            .data(data.toArray());
                    break;
                case "service_cash_total":
                    if ( (int)mChose7.getTag() == 1 )
                        seriesElement = new AASeriesElement().name("项目现金").type("spline").lineWidth(1.5f)
                            .marker(new AAMarker().radius(3f).lineWidth(0f).symbol("circle").fillColor("#B63797"))
                            .color("#B63797")
                                .yAxis(0)
                            .data(data.toArray());
                    break;
                case "commission":
                    if ( (int)mChose8.getTag() == 1 )
                        seriesElement = new AASeriesElement().name("提成").type("spline").lineWidth(1.5f)
                        .marker(new AAMarker().radius(3f).lineWidth(0f).symbol("circle").fillColor("#B52020"))
                        .color("#B52020")
                                .yAxis(0)
                        .data(data.toArray());
                    break;
            }
            if ( seriesElement != null )
                seriesElements.add(seriesElement);

            // This runs inside the key loop, so the chart is redrawn once per key with the series
            // gathered so far. The last pass shows every selected series. The plot gives each
            // category 15dp and scrolls from the left.
            laodongOptions2
                    .chart(new AAChart().scrollablePlotArea(new AAScrollablePlotArea().minWidth(MyTools.dip2px(this, 15) * chanyeQushiBeans.size()).scrollPositionX(0f)))
                    .xAxis(new AAXAxis()
                            .categories(labels))
                    .yAxisArray(new AAYAxis[]{axis1, axis2})
                    .series(seriesElements.toArray());
            mLaoDongYeji2.aa_drawChartWithChartOptions(laodongOptions2);
        }
    }

    /**
     * Closes the screen the same way the system back action does.
     */
    @Click
    void mBack() {
        onBackPressed();
    }

    /**
     * Toggles the first series. Tag 1 turns the text grey and sets the tag to 0. Otherwise the
     * text takes the series colour and the tag goes back to 1. Then the chart is rebuilt.
     */
    @Click
    void mChose1() {
        if ( (int)mChose1.getTag() == 1 ) {

            mChose1.setTextColor(Color.parseColor("#999999"));
            mChose1.setTag( 0 );
        }else {

            mChose1.setTextColor(Color.parseColor("#D55C37"));
            mChose1.setTag( 1 );
        }
        setLaoDong2Data();
    }

    /**
     * Same toggle for the cash series, using its line colour.
     */
    @Click
    void mChose2() {
        if ( (int)mChose2.getTag() == 1 ) {

            mChose2.setTextColor(Color.parseColor("#999999"));
            mChose2.setTag( 0 );
        }else {

            mChose2.setTextColor(Color.parseColor("#D2A11C"));
            mChose2.setTag( 1 );
        }
        setLaoDong2Data();
    }

    /**
     * Same toggle for the labour series.
     */
    @Click
    void mChose3() {
        if ( (int)mChose3.getTag() == 1 ) {

            mChose3.setTextColor(Color.parseColor("#999999"));
            mChose3.setTag( 0 );
        }else {

            mChose3.setTextColor(Color.parseColor("#62A328"));
            mChose3.setTag( 1 );
        }
        setLaoDong2Data();
    }

    /**
     * Same toggle for the card series. It starts hidden, with tag 0.
     */
    @Click
    void mChose4() {
        if ( (int)mChose4.getTag() == 1 ) {

            mChose4.setTextColor(Color.parseColor("#999999"));
            mChose4.setTag( 0 );
        }else {

            mChose4.setTextColor(Color.parseColor("#3791B6"));
            mChose4.setTag( 1 );
        }
        setLaoDong2Data();
    }

    /**
     * Same toggle for the package series. It starts hidden.
     */
    @Click
    void mChose5() {
        if ( (int)mChose5.getTag() == 1 ) {

            mChose5.setTextColor(Color.parseColor("#999999"));
            mChose5.setTag( 0 );
        }else {

            mChose5.setTextColor(Color.parseColor("#6737B6"));
            mChose5.setTag( 1 );
        }
        setLaoDong2Data();
    }

    /**
     * Same toggle for the package cash series. It starts hidden.
     */
    @Click
    void mChose6() {
        if ( (int)mChose6.getTag() == 1 ) {

            mChose6.setTextColor(Color.parseColor("#999999"));
            mChose6.setTag( 0 );
        }else {

            mChose6.setTextColor(Color.parseColor("#3746B6"));
            mChose6.setTag( 1 );
        }
        setLaoDong2Data();
    }

    /**
     * Same toggle for the project cash series. It starts hidden.
     */
    @Click
    void mChose7() {
        if ( (int)mChose7.getTag() == 1 ) {

            mChose7.setTextColor(Color.parseColor("#999999"));
            mChose7.setTag( 0 );
        }else {

            mChose7.setTextColor(Color.parseColor("#B63797"));
            mChose7.setTag( 1 );
        }
        setLaoDong2Data();
    }

    /**
     * Same toggle for the commission series. It starts hidden.
     */
    @Click
    void mChose8() {
        if ( (int)mChose8.getTag() == 1 ) {

            mChose8.setTextColor(Color.parseColor("#999999"));
            mChose8.setTag( 0 );
        }else {

            mChose8.setTextColor(Color.parseColor("#B52020"));
            mChose8.setTag( 1 );
        }
        setLaoDong2Data();
    }

    /**
     * Reloads all four requests with the range already shown.
     */
    @Click
    void mSearch() {
        getData();
    }

    /**
     * Opens the range picker. Its result comes back through onDate.
     */
    @Click
    void mChange() {
        rangePickerDialog.show();
    }

    /**
     * Stores the chosen range, updates the header and reloads every chart with the new dates.
     */
    @Override
    public void onDate(String from, String to) {
        this.from = from;
        this.to = to;
        mDateRange.setText(this.from + "~" + this.to);
        getData();
    }

    /**
     * Cancelling the picker keeps the current range and data.
     */
    @Override
    public void onCancel() {

    }

    /**
     * Left empty, so nothing is reloaded through this path.
     */
    @Override
    protected void refreshData(int requestCode) {

    }
}
