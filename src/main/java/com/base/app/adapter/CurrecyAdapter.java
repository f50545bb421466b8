/*
 * Binds CurrencyRate objects to rows of the currency screen's RecyclerView. Each bind loads an
 * icon picked by resource name from the lower-cased code, fills in the code, the Chinese name and
 * the amount the rate formats itself, and attaches listeners that call back into the owning
 * CurrencyFragment. The adapter holds the fragment's list by reference, so the fragment decides
 * what the rows show and when they redraw.
 */
package com.base.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.app.R;
import com.base.app.fragment.CurrencyFragment;
import com.base.app.weiget.RoundImageView;
import com.base.bean.CurrencyRate;
import com.base.tools.AppTools;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 首页货币列表：每行显示图标、代码、中文名和换算后的金额
 */
public class CurrecyAdapter extends RecyclerView.Adapter<CurrecyAdapter.ViewHolder> {
    private CurrencyFragment mFragment;
    private List<CurrencyRate> mList;

    public CurrecyAdapter(CurrencyFragment fragment, List<CurrencyRate> list) {
        mFragment = fragment;
        mList = list;
    }

    /**
     * Only swaps the reference; nothing here calls a notify method, so the caller must trigger the
     * rebind.
     */
    public void setList(List<CurrencyRate> list) {
        mList = list;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        RoundImageView image_icon;
        TextView text_title;
        TextView text_price;
        TextView text_currency_ch;
        ImageView image_fresh;

        ViewHolder(View itemView) {
            super(itemView);
            image_icon = itemView.findViewById(R.id.image_icon);
            text_title = itemView.findViewById(R.id.text_title);
            text_price = itemView.findViewById(R.id.text_price);
            text_currency_ch = itemView.findViewById(R.id.text_currency_ch);
            image_fresh = itemView.findViewById(R.id.image_fresh);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_currency, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the listeners below capture this row's object; when a holder is recycled, its
        // next bind replaces both listeners.
        final CurrencyRate currencyRate = mList.get(position);

        // Code USD gives icon_usd; getDrawableID returns 0 for a name with no drawable, as it does
        // for icon_usa.
        String icon_id = "icon_" + currencyRate.currency_en_name.toLowerCase();
        Glide.with(mFragment.getActivity()).load(AppTools.getDrawableID(icon_id)).into(holder.image_icon);
        holder.text_title.setText(currencyRate.currency_en_name);
        holder.text_currency_ch.setText(currencyRate.currency_ch_name);
        // The amount text comes from the rate itself, e.g. 15000.00 for JPY at the starting amount
        // of 100.
        holder.text_price.setText(currencyRate.getCalcResult());

        // 点刷新图标设为基准币种，点其余部分打开选择页替换这一行
        holder.image_fresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragment.switchBaseCurrency(currencyRate);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragment.switchDefaultShowCurrency(currencyRate);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before data is set.
        return mList == null ? 0 : mList.size();
    }
}
