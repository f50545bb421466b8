/*
 * Hosts the currency, temperature and number screens behind three bottom tabs. onCreate wires each
 * tab view to onClick, reuses any fragment the manager already holds under tag tab0 to tab2 or
 * creates and adds one, then shows tab 0. showTab hides every fragment but the chosen one in a
 * single transaction and marks only that tab view as selected. TAB_IDS order, the mFragments
 * slots, the tag suffixes and newFragment's cases share one index, so reordering one means
 * reordering all.
 */
package com.base.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.base.app.R;
import com.base.app.fragment.CurrencyFragment;
import com.base.app.fragment.NumberFragment;
import com.base.app.fragment.TemperatureFragment;
import com.base.tools.AppTools;

/**
 * 首页：底部三个标签切换货币、单位和中文大小写转换
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {
    private static final int[] TAB_IDS = {R.id.tab_currency, R.id.tab_temperature, R.id.tab_number};

    private Fragment[] mFragments = new Fragment[TAB_IDS.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AppTools.hideBottomUIMenu(this);

        // Each screen is added once and then only shown or hidden, so a refresh still pending
        // when the tab changes finds its fragment attached.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setOnClickListener(this);
            // After the activity is recreated the manager has already restored its fragments, and
            // looking them up by tag keeps a second copy from being added.
            mFragments[i] = fragmentManager.findFragmentByTag("tab" + i);
            if (mFragments[i] == null) {
                mFragments[i] = newFragment(i);
                transaction.add(R.id.layout_content, mFragments[i], "tab" + i);
            }
        }
        // Committed before showTab's commit, and the manager runs transactions in commit order, so
        // all three fragments are added before any show or hide.
        transaction.commit();
        showTab(0);
    }

    private Fragment newFragment(int index) {
        switch (index) {
            case 0:
                return CurrencyFragment.newInstance(null, null);
            case 1:
                return TemperatureFragment.newInstance(null, null);
            default:
                return NumberFragment.newInstance(null, null);
        }
    }

    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
            if (i == index) {
                transaction.show(mFragments[i]);
            } else {
                transaction.hide(mFragments[i]);
            }
        }
        transaction.commit();
    }

    @Override
    public void onClick(View view) {
        // A click from a view not in TAB_IDS matches nothing and changes no tab.
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (view.getId() == TAB_IDS[i]) {
                showTab(i);
            }
        }
    }
}
