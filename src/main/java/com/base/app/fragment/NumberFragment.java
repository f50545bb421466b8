/*
 * Turns a whole number typed into the field into two text forms, one from NumberToCH.numberToCH
 * and one from NumberToCH.a2r, each shown in its own text view. Edits are debounced through the
 * static handler: each change cancels the pending runnable, and a new one runs one second after
 * the last non-blank edit, reading the field and converting it. initView converts 100 once so both
 * views start filled.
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
import android.widget.TextView;

import com.base.app.R;
import com.base.tools.NumberToCH;
import com.base.tools.UITools;

/**
 * 中文大小写转换
 */
public class NumberFragment extends Fragment {
    private View view;

    EditText edit_price;

    TextView text_ch_value;

    TextView text_rm_value;

    public static NumberFragment newInstance(String itemCount, String columnCount) {
        NumberFragment fragment = new NumberFragment();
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
        view = inflater.inflate(R.layout.fragment_number, container, false);

        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Focus moves to the result view on each resume, away from the input field.
        text_ch_value.requestFocus();
        text_ch_value.requestFocusFromTouch();
        text_ch_value.setFocusable(true);
    }

    @Override
    public void onDestroyView() {
        // A refresh still pending when the screen goes would run without its activity.
        handler.removeCallbacks(runnable);
        super.onDestroyView();
    }

    private void initView() {
        edit_price = view.findViewById(R.id.edit_price);

        text_ch_value = view.findViewById(R.id.text_ch_value);
        text_rm_value = view.findViewById(R.id.text_rm_value);

        edit_price.addTextChangedListener(new TextWatcher() {//输入框文字变化监听器，停止输入1秒后再处理
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Cancelling here means quick typing yields a single conversion one second after
                // the last key.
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

        // Fills the result views for 100 without putting 100 into the field.
        doSomeThing("100");
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {

            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Reads the field when the runnable fires, so the latest text is converted.
                    doSomeThing(edit_price.getText().toString());
                }
            });
        }
    };

    /* 将输入的数字转换为中文大写和罗马数字 */
    private void doSomeThing(String sign) {
        if (TextUtils.isEmpty(sign)) {
            return;
        }

        // Nine digits keep the value within int range, since 999999999 is below Integer.MAX_VALUE,
        // 2147483647.
        if(sign.length() > 9){
            UITools.showToast("输入的数据长度超过计算范围");

            // Input "1234567890" becomes "123456789"; setting it fires the watcher again, so the
            // shortened value is converted one second later.
            sign = sign.substring(0, 9);
            edit_price.setText(sign);
            return;
        }

        int value = Integer.parseInt(sign);

        String ch_value = NumberToCH.numberToCH(value);
        text_ch_value.setText(ch_value);

        String rm_value = NumberToCH.a2r(value);
        text_rm_value.setText(rm_value);
    }

    /**
     * Static, so one handler serves every instance, while removeCallbacks removes only this
     * instance's runnable.
     */
    private static Handler handler = new Handler();

}
