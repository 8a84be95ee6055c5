/*
 * Customer filter panel that writes every choice straight into a ResponsSelect supplied through
 * setData. Tag grid clicks keep at most one tag selected, the checkbox groups set the birthday
 * range, star flag and gender, and the radio group sets the sort field. The two date pickers set a
 * custom birthday range and bound each other. getInputData reads the amount and count ranges on
 * demand. Cancel and Done go to the listener given to setOnclickListener. setData must run before
 * any control is touched, because each handler dereferences responsSelect. Only the AttributeSet
 * constructor runs initView.
 */
package com.ixnetix.master.globalview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixnetix.master.R;
import com.ixnetix.master.adapter.ResponsCheckTagAdapter;
import com.ixnetix.master.bean.ResponsCustomerTagBean;
import com.ixnetix.master.bean.ResponsSelect;
import com.ixnetix.master.lib.spinnerdatepicker.DatePicker;
import com.ixnetix.master.lib.spinnerdatepicker.DatePickerDialog;
import com.ixnetix.master.lib.spinnerdatepicker.SpinnerDatePickerDialogBuilder;
import com.ixnetix.master.util.MyTools;
import com.ixnetix.master.view.NOPasteEditText;
import com.ixnetix.master.view.NonScrollGridView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import morexcess.chengnuovax.easyanontion.FrameViewGroup;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.Layout;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.ViewById;

@Layout(R.layout.responsible_right_view)
public class ResponsibleCustomerRightView extends FrameViewGroup implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, DatePickerDialog.OnDateSetListener {
    @ViewById
    NonScrollGridView mMemberTags;
    @ViewById
    ImageView mMemberMore;
    @ViewById
    CheckBox mNearSeven;
    @ViewById
    CheckBox mNearFifteen;
    @ViewById
    CheckBox mThirty;
    @ViewById
    TextView mDone;
    @ViewById
    TextView mCancel;
    @ViewById
    CheckBox mStar;
    @ViewById
    CheckBox mNoStar;
    @ViewById
    RadioGroup mSortGroup;
    @ViewById
    NOPasteEditText mMinimumNumber;
    @ViewById
    NOPasteEditText mMaximumNumber;
    @ViewById
    NOPasteEditText mMinimumAmount;
    @ViewById
    NOPasteEditText mMaximumAmount;
    @ViewById
    CheckBox mMan;
    @ViewById
    CheckBox mWomen;
    @ViewById
    TextView mEndTime;
    @ViewById
    TextView mStartTime;

    /**
     * The adapter is built on this exact list instance, so setTagData edits it in place instead of
     * replacing it.
     */
    private List<ResponsCustomerTagBean> tagBeans = new ArrayList<>();
    ResponsCheckTagAdapter tagAdapter;
    /**
     * Filter state shared with the caller and mutated directly by the handlers; it is null until
     * setData is called.
     */
    ResponsSelect responsSelect;
    /**
     * Which bound the open date picker edits: 0 for start, 1 for end. onClick sets it before
     * showDate, and showDate and onDateSet read it.
     */
    int tag = 0;

    public ResponsibleCustomerRightView(Context context) {
        super(context);
    }

    public ResponsibleCustomerRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Listener wiring happens only here; the one-argument constructor leaves the grid,
        // checkboxes and date fields without handlers.
        initView();
    }

    private void initView() {

        tagAdapter = new ResponsCheckTagAdapter(getContext(), tagBeans);
        mMemberTags.setAdapter(tagAdapter);
        mMemberTags.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single-select toggle. Clicking the checked tag unchecks it and clears mTags to
                // "". Clicking any other tag checks it, stores its name and unchecks all the rest.
                for (int i = 0; i < tagBeans.size(); i++) {
                    ResponsCustomerTagBean tagBean = tagBeans.get(i);
                    if (position == i) {
                        if (tagBean.isCheck()) {
                            tagBean.setCheck(false);
                            responsSelect.setmTags("");
                        } else {
                            tagBean.setCheck(true);
                            responsSelect.setmTags(tagBean.getTags_name());
                        }
                    } else {
                        tagBean.setCheck(false);
                    }
                }
                tagAdapter.notifyDataSetChanged();
            }
        });

        mNearSeven.setOnCheckedChangeListener(this);
        mNearFifteen.setOnCheckedChangeListener(this);
        mThirty.setOnCheckedChangeListener(this);

        mMan.setOnCheckedChangeListener(this);
        mWomen.setOnCheckedChangeListener(this);

        mStar.setOnCheckedChangeListener(this);
        mNoStar.setOnCheckedChangeListener(this);

        mSortGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Maps the checked radio button to a sort field name; an unknown id falls back to
                // last_order_at.
                switch (checkedId) {
                    case R.id.mArrivalTime:
                        responsSelect.setmOrderBy("last_order_at");
                        break;

                    case R.id.mTotalCost:
                        responsSelect.setmOrderBy("total_spent_amount");
                        break;

                    case R.id.mConsTimes:
                        responsSelect.setmOrderBy("total_consume_number");
                        break;
                    default:
                        responsSelect.setmOrderBy("last_order_at");
                        break;
                }

            }
        });

        mMemberMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The rotation is read from the state before the toggle: collapsed turns the arrow
                // to 180, and expanded turns it back to 0.
                mMemberMore.setRotation(tagAdapter.isExpend() ? 0 : 180);
                tagAdapter.setExpend(!tagAdapter.isExpend());

            }
        });

        mStartTime.setOnClickListener(this);
        mEndTime.setOnClickListener(this);



    }

    public void setTagData(List<ResponsCustomerTagBean> beanList){

        // The expand arrow appears only above 12 tags; 12 tags hide it and 13 show it.
        if (beanList.size()>12){

            mMemberMore.setVisibility(VISIBLE);
        }else{

            mMemberMore.setVisibility(GONE);
        }

        // Clear and addAll keep the list the adapter holds, so notifyDataSetChanged sees the new
        // tags.
        tagBeans.clear();
        tagBeans.addAll(beanList);
        tagAdapter.notifyDataSetChanged();

    }


    /**
     * Presets 7/15/30, Man/Women and Star/NoStar behave like radio pairs, but each group can also
     * be fully unchecked.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (isChecked){

            switch (buttonView.getId()){

                case R.id.mNearSeven:
                    // Unchecking a checked sibling re-enters this method with isChecked false and
                    // clears both birthdays. The set calls below run after that, so they survive;
                    // reversing the order would wipe them.
                    mNearFifteen.setChecked(false);
                    mThirty.setChecked(false);
                    // Start is today's date and the end comes from getDaysNearNowByNumber with 7,
                    // in yyyy-MM-dd. The text fields are emptied so showDate no longer uses a
                    // manual range as a picker limit.
                    responsSelect.setmStartBirthday(MyTools.getCurrentDayTime());
                    responsSelect.setmEndBirthday(MyTools.getDaysNearNowByNumber(7,"yyyy-MM-dd"));
                    mStartTime.setText("");
                    mEndTime.setText("");

                    break;
                case R.id.mNearFifteen:
                    mNearSeven.setChecked(false);
                    mThirty.setChecked(false);
                    responsSelect.setmStartBirthday(MyTools.getCurrentDayTime());
                    responsSelect.setmEndBirthday(MyTools.getDaysNearNowByNumber(15,"yyyy-MM-dd"));
                    mStartTime.setText("");
                    mEndTime.setText("");

                    break;
                case R.id.mThirty:
                    mNearSeven.setChecked(false);
                    mNearFifteen.setChecked(false);
                    responsSelect.setmStartBirthday(MyTools.getCurrentDayTime());
                    responsSelect.setmEndBirthday(MyTools.getDaysNearNowByNumber(30,"yyyy-MM-dd"));
                    mStartTime.setText("");
                    mEndTime.setText("");
                    break;

                case R.id.mStar:
                    mNoStar.setChecked(false);
                    // Star flag codes: "1" for starred, "0" for not starred, "" for no filter.
                    responsSelect.setmIsStar("1");
                    break;

                case R.id.mNoStar:
                    mStar.setChecked(false);
                    responsSelect.setmIsStar("0");
                    break;

                case R.id.mMan:
                    mWomen.setChecked(false);
                    // Gender codes: "1" for man, "2" for women, "" for no filter.
                    responsSelect.setmGender("1");
                    break;

                case R.id.mWomen:
                    mMan.setChecked(false);
                    responsSelect.setmGender("2");
                    break;
            }

        }else{
            // Unchecking any member clears its group's field. In the checked branch siblings are
            // unchecked before the new value is written, so this cannot erase a fresh choice.
            switch (buttonView.getId()){

                case R.id.mNearSeven:
                case R.id.mNearFifteen:
                case R.id.mThirty:
                    responsSelect.setmStartBirthday("");
                    responsSelect.setmEndBirthday("");
                    break;

                case R.id.mStar:
                case R.id.mNoStar:
                    responsSelect.setmIsStar("");
                    break;

                case R.id.mMan:

                case R.id.mWomen:
                    responsSelect.setmGender("");
                    break;
            }
        }


    }

    /**
     * Cancel and Done share one listener, which tells them apart by view id.
     */
    public void setOnclickListener(OnClickListener onclickListener) {

        mCancel.setOnClickListener(onclickListener);
        mDone.setOnClickListener(onclickListener);
    }

    public void setData(ResponsSelect responsSelect) {

        this.responsSelect = responsSelect;

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.mStartTime:
                tag = 0;
                // With no stored start the picker opens on today; otherwise it opens on the stored
                // date. Calendar.MONTH is zero-based, so 1 is added because showDate subtracts it
                // again.
                if (TextUtils.isEmpty(responsSelect.getmStartBirthday())){
                    showDate(MyTools.getCurrentYear(),MyTools.getCurrentMonth(),MyTools.getCurrentDay());
                }else{

                    try {
                        Date date = MyTools.stringToDate(responsSelect.getmStartBirthday(),
                                "yyyy-MM-dd");
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        showDate(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1,
                                calendar.get(Calendar.DAY_OF_MONTH));
                    } catch (ParseException e) {
                        // If the stored date fails to parse, no dialog opens.
                        e.printStackTrace();
                    }
                }

                break;
            case R.id.mEndTime:
                tag = 1;
                if (TextUtils.isEmpty(responsSelect.getmEndBirthday())){
                    showDate(MyTools.getCurrentYear(),MyTools.getCurrentMonth(),MyTools.getCurrentDay());
                }else{

                    try {
                        Date date = MyTools.stringToDate(responsSelect.getmEndBirthday(),
                                "yyyy-MM-dd");
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        showDate(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1,
                                calendar.get(Calendar.DAY_OF_MONTH));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }

    }

    /**
     * monthOfYear arrives one-based and goes to defaultDate minus 1; March arrives as 3 and is
     * passed as 2.
     */
    private void showDate(int year, int monthOfYear, int dayOfMonth) {
        SpinnerDatePickerDialogBuilder builder = new SpinnerDatePickerDialogBuilder()
                .context(getContext())
                .callback(this)
                .spinnerTheme(R.style.DatePickerSpinner)
                .defaultDate(year, monthOfYear-1, dayOfMonth);
        Calendar calendar  = Calendar.getInstance();
        // When editing one bound, the date picked for the opposite field is used as the limit: start
        // sets the minimum for the end, and end sets the maximum for the start. The field shows no
        // year, so the date is read from responsSelect.
        if (!TextUtils.isEmpty(mStartTime.getText().toString())){

            // The test is on the text field, which onDateSet fills and a preset empties, so a
            // preset range never limits the picker.
            if (tag==1){
                try {
                    calendar.setTime(MyTools.stringToDate(responsSelect.getmStartBirthday(),"yyyy-MM-dd"));
                    builder.minDate(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
                } catch (ParseException e) {
                    e.printStackTrace();
                }


            }


        }
        if (!TextUtils.isEmpty(mEndTime.getText().toString())){

            if (tag==0){
                try {
                    calendar.setTime(MyTools.stringToDate(responsSelect.getmEndBirthday(),"yyyy-MM-dd"));
                    builder.maxDate(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
                } catch (ParseException e) {
                    e.printStackTrace();
                }


            }


        }


        DatePickerDialog dialog = builder.build();
        dialog.show();
        // The year spinner is hidden only after show so the dialog's views exist; the year still
        // comes from defaultDate or the stored date.
        dialog.findViewById(R.id.year).setVisibility(GONE);
        dialog.setTitle("");
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        // A manual date turns off any preset. The unchecked callbacks clear both stored birthdays,
        // and then only the edited bound is written below.
        if (mNearSeven.isChecked()||mNearFifteen.isChecked()||mThirty.isChecked()){
            mNearSeven.setChecked(false);
            mNearFifteen.setChecked(false);
            mThirty.setChecked(false);
        }

        // monthOfYear is zero-based, so "< 9" pads the displayed months 1 to 9. For example,
        // monthOfYear 2 and dayOfMonth 5 give showTime "03-05" and reqTime "<year>-03-05".
        String reqTime = year+"-"+
                (monthOfYear<9?("0"+(monthOfYear+1)):(monthOfYear+1))+"-"+
                (dayOfMonth<10?("0"+(dayOfMonth)):(dayOfMonth));
        // The shown text leaves out the year, matching the hidden year spinner; the full date is
        // kept only in responsSelect.
        String showTime  = (monthOfYear<9?("0"+(monthOfYear+1)):(monthOfYear+1))+"-"+
                (dayOfMonth<10?("0"+(dayOfMonth)):(dayOfMonth));
        if (tag==0){
            mStartTime.setText(showTime);
            responsSelect.setmStartBirthday(reqTime);
        }else{
            mEndTime.setText(showTime);
            responsSelect.setmEndBirthday(reqTime);
        }

    }

    /**
     * Each field that is empty or fails to parse becomes 0, and 0 is stored as -1, so an explicit
     * 0 counts the same as a blank. A reversed pair is swapped in both responsSelect and the
     * fields. Min 50 and max 20 become start 20 and end 50.
     */
    public void getInputData() {

        float minAmount = 0;
        try {
            minAmount = Float.parseFloat(mMinimumAmount.getText().toString());
        }catch (Exception e){

        }
        float maxAmount = 0;
        try {
            maxAmount = Float.parseFloat(mMaximumAmount.getText().toString());

        }catch (Exception e){

        }
        int minNumber = 0;
        int maxNumber = 0;
        try {
            minNumber = Integer.valueOf(mMinimumNumber.getText().toString());
        }catch (Exception e){

        }

        try {
            maxNumber = Integer.valueOf(mMaximumNumber.getText().toString());
        }catch (Exception e){

        }

        // Both texts must be non-empty to swap. Min 50 with a blank max (parsed as 0) is not
        // swapped and gives start 50, end -1.
        if (minAmount>maxAmount&&!TextUtils.isEmpty(mMinimumAmount.getText().toString())&&
                !TextUtils.isEmpty(mMaximumAmount.getText().toString())){

            responsSelect.setmStartAmount(maxAmount==0?-1:maxAmount);
            responsSelect.setmEndAmount(minAmount==0?-1:minAmount);
            // The swapped values are written back via String.valueOf, so 20 shows as "20.0"; a 0
            // becomes an empty field.
            mMinimumAmount.setText(maxAmount==0f?"":String.valueOf(maxAmount));
            mMaximumAmount.setText(minAmount==0f?"":String.valueOf(minAmount));
        }else{

            responsSelect.setmStartAmount(minAmount==0?-1:minAmount);
            responsSelect.setmEndAmount(maxAmount==0?-1:maxAmount);
        }

        // The counts follow the same rules; a decimal such as "2.5" fails Integer.valueOf and
        // counts as 0.
        if (minNumber>maxNumber&&!TextUtils.isEmpty(mMinimumNumber.getText().toString())&&
                !TextUtils.isEmpty(mMaximumNumber.getText().toString())){

            responsSelect.setmStartNumber(maxNumber==0?-1:maxNumber);
            responsSelect.setmEndNumber(minNumber==0?-1:minNumber);
            mMinimumNumber.setText(maxNumber==0?"":String.valueOf(maxNumber));
            mMaximumNumber.setText(minNumber==0?"":String.valueOf(minNumber));
        }else{

            responsSelect.setmStartNumber(minNumber==0?-1:minNumber);
            responsSelect.setmEndNumber(maxNumber==0?-1:maxNumber);
        }

    }
}
