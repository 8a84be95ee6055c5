// Stand-in for the easyanontion library (morexcess.chengnuovax.easyanontion): FrameActivity, the
// activity base that lays out @EActivity and binds @Extra/@ViewById/@Click.
package morexcess.chengnuovax.easyanontion;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import morexcess.chengnuovax.easyanontion.simpleannotion.AnnotionInit;

/**
 * super.onCreate 返回时：内容布局已是 @EActivity 的布局，@Extra 已按字段名从 Intent 取值，
 * @ViewById 字段和 @Click 方法已绑定，子类可直接使用。
 */
public class FrameActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnnotionInit.getInstance().init(this);
    }
}
