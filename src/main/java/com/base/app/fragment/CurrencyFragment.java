/*
 * Shows a base currency with an editable amount above a list of the currencies whose
 * currencyshowfirst column matches "1", and lets the user swap entries in and out of that list.
 * Edits are debounced through the static handler: each one cancels the pending runnable, and a new
 * one fires one second after the last non-blank edit, pushing the parsed amount into SQLiteManager
 * and redrawing the rows. Replacing a listed currency takes two steps: switchDefaultShowCurrency
 * records the row and opens LetterSortActivity, and onResume later reads the pick from application
 * global data and moves the show-first flag. Every change ends in updateUI, which re-reads the
 * base and the list.
 */
package com.base.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.app.BaseApplicatiom;
import com.base.app.R;
import com.base.app.activity.LetterSortActivity;
import com.base.app.adapter.CurrecyAdapter;
import com.base.bean.CurrencyRate;
import com.base.tools.AppTools;
import com.base.tools.SQLiteManager;
import com.bumptech.glide.Glide;

import java.util.Collections;
import java.util.List;

/**
 * 货币转换
 */
public class CurrencyFragment extends Fragment {
    private View view;
    ImageView mImageViewCurrencyIcon;
    TextView mTextCurrency;
    EditText mEditText;
    RecyclerView mRecyclerView;
    CurrecyAdapter mCurrecyAdapter = null;

    /**
     * The listed currency the user chose to replace; set by switchDefaultShowCurrency and cleared
     * by onResume once a replacement has been applied.
     */
    public CurrencyRate mSwitchCurrencyRate = null;

    public static CurrencyFragment newInstance(String itemCount, String columnCount) {
        CurrencyFragment fragment = new CurrencyFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_currency, container, false);

        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();


        // The pick made in LetterSortActivity comes back through application-wide global data
        // under this key, so it is checked on each resume.
        Object gloabData = BaseApplicatiom.mApplication.getGloabData("chanage_ urrency");
        if(gloabData != null && gloabData instanceof CurrencyRate){
            CurrencyRate changeCurrency = (CurrencyRate)gloabData;

            // With no pending row to replace there is nothing to swap, and the global entry is
            // left as it is.
            if(mSwitchCurrencyRate == null){
                return;
            }
            CurrencyRate changeCurrency_input = SQLiteManager.getCurrencyRate(changeCurrency.getCurrency_en_name());
            // A currency already in the list is not added a second time; the method returns with
            // the pending row and the global entry still set.
            if(changeCurrency_input != null && changeCurrency_input.currency_show_first){
                return;
            }

            // The replaced row is looked up again by its English name and leaves the list when its
            // flag is cleared.
            CurrencyRate oldCurrencyRate = SQLiteManager.getCurrencyRate(mSwitchCurrencyRate.getCurrency_en_name());
            if(oldCurrencyRate != null) {
                oldCurrencyRate.currency_show_first = false;
                oldCurrencyRate.save();
            }

            if(changeCurrency_input != null) {
                changeCurrency_input.currency_show_first = true;
                changeCurrency_input.save();
            }

            // Clearing both the pending row and the global entry keeps a later resume from
            // repeating the swap.
            mSwitchCurrencyRate = null;
            BaseApplicatiom.mApplication.saveGloabData("chanage_ urrency", null);

            updateUI();
        }
    }

    @Override
    public void onDestroyView() {
        // A refresh still pending when the screen goes would run without its activity.
        handler.removeCallbacks(runnable);
        super.onDestroyView();
    }

    private void initView() {
        mImageViewCurrencyIcon = view.findViewById(R.id.image_currency_icon);
        mTextCurrency = view.findViewById(R.id.text_currency);
        mTextCurrency.requestFocus();
        mTextCurrency.requestFocusFromTouch();
        mTextCurrency.setFocusable(true);

        mEditText = view.findViewById(R.id.edit_price);
        mRecyclerView = view.findViewById(R.id.recyclerView);

        // Only rows whose currencyshowfirst column matches "1" are listed, in the reverse of the
        // query order.
        String[] arr = { "1" };
        List<CurrencyRate> list = CurrencyRate.find(CurrencyRate.class, "currencyshowfirst=?", arr);
        Collections.reverse(list);

        mCurrecyAdapter = new CurrecyAdapter(this, list);
        mRecyclerView.setAdapter(mCurrecyAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The stored base amount is written before the watcher is attached, so this initial text
        // schedules no refresh.
        mEditText.setText(SQLiteManager.dBaseValue + "");
        mEditText.addTextChangedListener(new TextWatcher() {//输入框文字变化监听器，停止输入1秒后再处理
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Each edit first cancels any refresh still waiting, so typing "1", "12", "120" in
                // quick succession runs one refresh, one second after the last key.
                handler.removeCallbacks(runnable);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A blank or whitespace-only field schedules nothing, so the previous amount stays
                // in effect.
                if (!"".equals(s.toString().trim())) {
                    handler.postDelayed(runnable, 1000);
                }
            }
        });

        updateUI();
    }

    public void updateUI() {
        CurrencyRate mCurrencyRate = SQLiteManager.mCurrencyRate;

        // Fallback labels used when no base currency is loaded.
        String currency_en_name = "USA";
        String currency_ch_name = "美元";
        if(mCurrencyRate != null){
            currency_en_name = mCurrencyRate.currency_en_name;
            currency_ch_name = mCurrencyRate.currency_ch_name;
        }

        // The icon is looked up by a resource name built from the lower-cased English name, for
        // example "USA" gives "icon_usa".
        String icon_id = "icon_" + currency_en_name.toLowerCase();
        Glide.with(getActivity()).load(AppTools.getDrawableID(icon_id)).into(mImageViewCurrencyIcon);
        mTextCurrency.setText(currency_en_name + " " + currency_ch_name);

        // The list is queried again because onResume and switchBaseCurrency change show-first
        // flags in the database.
        if(mCurrecyAdapter != null) {
            String[] temp = { "1" };
            List<CurrencyRate> list = CurrencyRate.find(CurrencyRate.class, "currencyshowfirst=?", temp);
            Collections.reverse(list);

            mCurrecyAdapter.setList(list);
            mCurrecyAdapter.notifyDataSetChanged();
        }
    }

    public void switchDefaultShowCurrency(CurrencyRate currencyRate){
        // Only records the row; the swap itself happens in onResume after the user returns from
        // LetterSortActivity.
        mSwitchCurrencyRate = currencyRate;
        Intent intent = new Intent(getActivity(), LetterSortActivity.class);
        startActivity(intent);
    }


    public void switchBaseCurrency(CurrencyRate currencyRate){
        // If no base currency is loaded, or its row can't be found again, nothing changes.
        if(SQLiteManager.mCurrencyRate == null){
            return;
        }

        CurrencyRate mCurrencyRate = SQLiteManager.getCurrencyRate(SQLiteManager.mCurrencyRate.getCurrency_en_name());
        if(mCurrencyRate == null){
            return;
        }

        // The old base gets the show-first flag and joins the list, while the chosen currency
        // loses it and becomes the new base; updateUI then re-reads both.
        mCurrencyRate.currency_show_first = true;
        mCurrencyRate.save();

        currencyRate.currency_show_first = false;
        currencyRate.save();

        SQLiteManager.saveBaseCurrency(currencyRate);

        updateUI();
    }

    /**
     * Reads the field at run time, so the refresh uses the latest text rather than the text of the
     * edit that scheduled it, and runOnUiThread puts the update on the main thread.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {

            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    doSomeThing(mEditText.getText().toString());
                }
            });
        }
    };

    /* 按输入值更新基准金额并刷新列表 */
    private void doSomeThing(String sign) {
        if (TextUtils.isEmpty(sign)) {
            return;
        }

        // Text that doesn't parse as a double, such as ".", is ignored. Only the base amount
        // changes, so the rows are redrawn without re-querying.
        try {
            SQLiteManager.updateBaseValue(Double.parseDouble(sign));
        } catch (NumberFormatException e) {
            return;
        }

        if(mCurrecyAdapter != null) {
            mCurrecyAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Static, so one handler serves every instance of this fragment, while
     * removeCallbacks(runnable) removes only this instance's runnable.
     */
    private static Handler handler = new Handler();

}
