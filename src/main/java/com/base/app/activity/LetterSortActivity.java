/*
 * Lists every cached currency rate sorted by English code. A tap stores the chosen CurrencyRate
 * object in the application's global map and closes the screen, so the opener reads the pick when
 * it resumes. Sorting works on a copy of SQLiteManager's list, so the cached list keeps its own
 * order.
 */
package com.base.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.base.app.BaseApplicatiom;
import com.base.app.R;
import com.base.bean.CurrencyRate;
import com.base.tools.SQLiteManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 按字母排序的币种选择页：选中的币种交给CurrencyFragment.onResume替换列表中的一行
 */
public class LetterSortActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letter_sort);

        final List<CurrencyRate> list = new ArrayList<>(SQLiteManager.getCurrencyRateList());
        Collections.sort(list, new Comparator<CurrencyRate>() {
            @Override
            public int compare(CurrencyRate a, CurrencyRate b) {
                // Case-sensitive String.compareTo on the code, so uppercase codes sort
                // alphabetically; a null code would throw a NullPointerException.
                return a.currency_en_name.compareTo(b.currency_en_name);
            }
        });

        List<String> names = new ArrayList<>();
        for (CurrencyRate currencyRate : list) {
            // Row text is code, a space, then the Chinese name, e.g. "KRW 韩元".
            names.add(currencyRate.currency_en_name + " " + currencyRate.currency_ch_name);
        }

        ListView listView = findViewById(R.id.list_currency);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // position indexes both names and the sorted list, since names was built from list in the
        // same order.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // CurrencyFragment.onResume reads this key, space included.
                BaseApplicatiom.mApplication.saveGloabData("chanage_ urrency", list.get(position));
                finish();
            }
        });
    }
}
