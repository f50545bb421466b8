/*
 * Converts one temperature between three scales by index: 0 Celsius, 1 Fahrenheit and 2 Kelvin, as
 * the formulas in getValue show. The first three entries from SQLiteManager.getTemperatureList
 * drive the screen: an entry flagged showTop is the base, shown in the header beside the amount
 * field, and the others fill two result rows, each paired with its views in a ViewModel. Edits are
 * debounced one second through the static handler and then rebuild the screen through updateUI.
 * Tapping a row's refresh icon makes that row's scale the base by rewriting and saving the showTop
 * flags.
 */
package com.base.app.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.app.R;
import com.base.app.log.LogUtil;
import com.base.app.weiget.RoundImageView;
import com.base.bean.Temperature;
import com.base.tools.SQLiteManager;
import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 单位转换
 */
public class TemperatureFragment extends Fragment implements View.OnClickListener {
    private View view;

    /**
     * Rebuilt by each updateUI call; switchBase searches it to find which row's icon was tapped.
     */
    private List<ViewModel> mViewList = new ArrayList<ViewModel>();

    /**
     * Pairs one Temperature with the views that show it; the base entry has bShowTop set and no
     * row views, because it is drawn in the header.
     */
    public class ViewModel {
        boolean bShowTop = false;
        int nIndex = 0;

        RoundImageView image_icon;
        TextView text_title;
        TextView text_price;
        TextView text_currency_ch;
        ImageView image_fresh;

        Temperature temperature;
    }

    ImageView mImageViewCurrencyIcon;
    TextView mTextCurrency;
    EditText mEditText;

    RoundImageView image_icon;
    RoundImageView image_icon1;
    TextView text_title;
    TextView text_title1;
    TextView text_price;
    TextView text_price1;
    TextView text_currency_ch;
    TextView text_currency_ch1;

    /**
     * Index of the current base scale, written by updateUI and read by getValue to choose a
     * formula; being static, it keeps its value across instances and when no entry is flagged.
     */
    public static int mBaseType = 0;

    public static TemperatureFragment newInstance(String itemCount, String columnCount) {
        TemperatureFragment fragment = new TemperatureFragment();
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
        view = inflater.inflate(R.layout.fragment_temperature, container, false);

        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        mImageViewCurrencyIcon.requestFocus();
        mImageViewCurrencyIcon.requestFocusFromTouch();
        mImageViewCurrencyIcon.setFocusable(true);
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

        mEditText = view.findViewById(R.id.edit_price);

        // Both refresh icons go to onClick, which hands the tapped view to switchBase.
        view.findViewById(R.id.image_fresh).setOnClickListener(this);

        view.findViewById(R.id.image_fresh1).setOnClickListener(this);

        image_icon = view.findViewById(R.id.image_icon);
        image_icon1 = view.findViewById(R.id.image_icon1);
        text_title = view.findViewById(R.id.text_title);
        text_title1 = view.findViewById(R.id.text_title1);
        text_price = view.findViewById(R.id.text_price);
        text_price1 = view.findViewById(R.id.text_price1);
        text_currency_ch = view.findViewById(R.id.text_currency_ch);
        text_currency_ch1 = view.findViewById(R.id.text_currency_ch1);

        // The field starts from the stored base value in SQLiteManager, set before the watcher is
        // attached so no refresh is scheduled for it.
        mEditText.setText(SQLiteManager.dBaseValue + "");
        mEditText.addTextChangedListener(new TextWatcher() {//输入框文字变化监听器，停止输入1秒后再处理
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Each edit cancels the waiting refresh, so only the last edit within a second
                // triggers one.
                handler.removeCallbacks(runnable);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!"".equals(s.toString().trim())) {
                    handler.postDelayed(runnable, 1000);
                }
            }
        });

        updateUI();
    }

    private void updateUI() {
        List<Temperature> temperatureList = SQLiteManager.getTemperatureList();

        if (mViewList == null) {
            mViewList = new ArrayList<ViewModel>();
        } else {
            mViewList.clear();
        }

        int nPos = 0;
        // Only the first three entries are read, so the list must hold at least three; null
        // entries are skipped.
        for (int i = 0; i < 3; i++) {
            Temperature temperature = temperatureList.get(i);
            if (temperature == null) {
                continue;
            }

            // If no entry is flagged, mBaseType keeps its previous value.
            if (temperature.isShowTop()) {
                mBaseType = i;

                ViewModel viewModel = new ViewModel();
                viewModel.bShowTop = true;
                viewModel.nIndex = i;
                viewModel.temperature = temperature;
                mViewList.add(viewModel);
            } else {
                // nPos counts non-base entries in list order: the first gets the upper row, the
                // second the lower row, and any further one gets no row. With Fahrenheit as base,
                // Celsius takes the upper row and Kelvin the lower.
                if (nPos == 0) {
                    ViewModel viewModel = new ViewModel();
                    viewModel.bShowTop = false;
                    viewModel.nIndex = i;
                    viewModel.image_icon = image_icon;
                    viewModel.text_title = text_title;
                    viewModel.text_price = text_price;
                    viewModel.text_currency_ch = text_currency_ch;
                    viewModel.temperature = temperature;
                    viewModel.image_fresh = view.findViewById(R.id.image_fresh);
                    mViewList.add(viewModel);
                } else if (nPos == 1) {
                    ViewModel viewModel = new ViewModel();
                    viewModel.bShowTop = false;
                    viewModel.nIndex = i;
                    viewModel.image_icon = image_icon1;
                    viewModel.text_title = text_title1;
                    viewModel.text_price = text_price1;
                    viewModel.text_currency_ch = text_currency_ch1;
                    viewModel.image_fresh = view.findViewById(R.id.image_fresh1);
                    viewModel.temperature = temperature;
                    mViewList.add(viewModel);
                }

                nPos = nPos + 1;
            }
        }

        LogUtil.app("******************************");
        for (int i = 0; i < mViewList.size(); ++i) {
            ViewModel viewModel = mViewList.get(i);
            if (viewModel == null || viewModel.temperature == null) {
                continue;
            }

            // The base entry sets only the header icon and title; each row gets icon, title,
            // converted value and unit.
            if (viewModel.bShowTop) {
                Glide.with(getActivity()).load(viewModel.temperature.icon_id).into(mImageViewCurrencyIcon);
                mTextCurrency.setText(viewModel.temperature.getTitle());
            } else {
                Glide.with(getActivity()).load(viewModel.temperature.icon_id).into(viewModel.image_icon);
                viewModel.text_title.setText(viewModel.temperature.getTitle());
                viewModel.text_price.setText(getValue(viewModel.temperature.type));
                viewModel.text_currency_ch.setText(viewModel.temperature.getUnit());
            }
        }
    }

    /**
     * Converts the field's value from the mBaseType scale to the nType scale; equal indices leave
     * it unchanged.
     */
    private String getValue(int nType) {
        // Text that doesn't parse as a float, such as "-" or "", shows no result.
        float temp;
        try {
            temp = Float.parseFloat(mEditText.getText().toString());
        } catch (NumberFormatException e) {
            return "";
        }

        if (mBaseType == 0) {
            if (nType == 0) {


            } else if (nType == 1) {
                // Celsius to Fahrenheit: 100 gives 100 × 1.8 + 32 = 212.
                temp = temp * 1.8f + 32;
            } else if (nType == 2) {
                temp = temp + 273.15f;
            }
        } else if (mBaseType == 1) {
            if (nType == 0) {
                // Fahrenheit to Celsius: 212 gives (212 − 32) / 1.8 = 100.
                temp = (temp - 32) / 1.8f;
            } else if (nType == 1) {
            } else if (nType == 2) {
                temp = (temp - 32) / 1.8f + 273.15f;
            }
        } else if (mBaseType == 2) {
            if (nType == 0) {
                temp = temp - 273.15f;
            } else if (nType == 1) {
                // Kelvin to Fahrenheit: 373.15 gives (373.15 − 273.15) × 1.8 + 32 = 212.
                temp = (temp - 273.15f) * 1.8f + 32.0f;
            } else if (nType == 2) {

            }
        }

        // Keeps at most two decimals and drops trailing zeros, so 37.777 shows as "37.78" and
        // 212.0 as "212".
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        return decimalFormat.format(temp);
    }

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

    /* 输入不为空时刷新换算结果 */
    private void doSomeThing(String sign) {
        // An empty field keeps the old results; any other text rebuilds the screen, and getValue
        // handles text that isn't a number.
        if (TextUtils.isEmpty(sign)) {
            return;
        }

        updateUI();
    }

    /**
     * Static, so one handler serves every instance, while removeCallbacks removes only this
     * instance's runnable.
     */
    private static Handler handler = new Handler();

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_fresh:
                switchBase(view);
                break;

            case R.id.image_fresh1:
                switchBase(view);
                break;

            default:
                break;
        }
    }

    private void switchBase(View view) {

        // Default used when the tapped icon matches no row.
        String title = "摄氏度";

        for (int i = 0; i < mViewList.size(); ++i) {
            ViewModel viewModel = mViewList.get(i);
            if (viewModel == null || viewModel.temperature == null) {
                continue;
            }

            // Views are compared by identity; each row's image_fresh is the view object bound to
            // it in updateUI.
            if (view != viewModel.image_fresh) {
                continue;
            }

            title = viewModel.temperature.getTitle();
            break;
        }

        List<Temperature> temperatureList = SQLiteManager.getTemperatureList();
        for (int i = 0; i < 3; i++) {
            Temperature temperature = temperatureList.get(i);
            if (temperature == null) {
                continue;
            }

            // Entries whose title matches are flagged and all others cleared, and each is saved so
            // the next getTemperatureList call sees the new flags.
            if (temperature.getTitle().equals(title)) {
                temperature.showTop = true;
            } else {
                temperature.showTop = false;
            }

            temperature.save();
        }

        // updateUI then moves the new base into the header and the old base into a row.
        updateUI();
    }
}
