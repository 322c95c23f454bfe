/*
 * Lists purchase records in three collapsible sections built from the status lists that
 * AccountDetailActivity sends. onCreate gives each RecyclerView its own non-scrolling layout
 * manager and an adapter built over one of the list fields. loadRecords then adds the Intent's
 * lists into those same list objects and notifies the adapters. Tapping a section header goes
 * through onViewClicked to toggleVisibility, but only when that section has records.
 */
package com.renronor.speedup.android.view.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;

import com.renronor.speedup.android.R;
import com.renronor.speedup.android.adapter.RecyclerViewAdapter;
import com.renronor.speedup.android.bean.BuyRecordResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 购买记录
 */
public class BuyRecodeActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_buy_recode;
    }

    public TextView titleName;
    public ImageView recodeIngArrow;
    public RecyclerView recodeIngRecyclerView;
    public View recodeIngLayout;
    public View recode_ing_empty;
    public ImageView recodePreArrow;
    public RecyclerView recodePreRecyclerView;
    public View recodePreLayout;
    public ImageView recodeLostArrow;
    public RecyclerView recodeLostRecyclerView;
    public View recodeLostLayout;

    /**
     * The adapters are created over these instances in onCreate, and loadRecords later adds into
     * them in place and then calls notifyDataSetChanged.
     */
    public ArrayList<BuyRecordResult.DataBean> datasIng = new ArrayList<>();
    public ArrayList<BuyRecordResult.DataBean> datasPre = new ArrayList<>();
    public ArrayList<BuyRecordResult.DataBean> datasLost = new ArrayList<>();
    public RecyclerViewAdapter<BuyRecordResult.DataBean> ingAdapter;
    public RecyclerViewAdapter<BuyRecordResult.DataBean> preAdapter;
    public RecyclerViewAdapter<BuyRecordResult.DataBean> lostAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleName.setText(R.string.account_detail_title);
        recodeIngRecyclerView.setLayoutManager(createLayoutManager());
        recodePreRecyclerView.setLayoutManager(createLayoutManager());
        recodeLostRecyclerView.setLayoutManager(createLayoutManager());
        ingAdapter = new RecyclerViewAdapter<>(this, datasIng, R.layout.item_buy_record);
        preAdapter = new RecyclerViewAdapter<>(this, datasPre, R.layout.item_buy_record);
        lostAdapter = new RecyclerViewAdapter<>(this, datasLost, R.layout.item_buy_record);
        recodeIngRecyclerView.setAdapter(ingAdapter);
        recodePreRecyclerView.setAdapter(preAdapter);
        recodeLostRecyclerView.setAdapter(lostAdapter);
        loadRecords();
    }

    /**
     * Headers toggle only sections that have records, so an empty section never expands and its
     * arrow stays unchanged.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.recode_ing_layout:
                if (datasIng != null && datasIng.size() > 0) {
                    toggleVisibility(recodeIngRecyclerView, recodeIngArrow);
                }
                break;
            case R.id.recode_pre_layout:
                if (datasPre != null && datasPre.size() > 0) {
                    toggleVisibility(recodePreRecyclerView, recodePreArrow);
                }
                break;
            case R.id.recode_lost_layout:
                if (datasLost != null && datasLost.size() > 0) {
                    toggleVisibility(recodeLostRecyclerView, recodeLostArrow);
                }
                break;
        }
    }

    /**
     * Turns off each list's own vertical scrolling. onCreate makes a new manager for each
     * RecyclerView because a LayoutManager can be attached to only one RecyclerView at a time.
     */
    public final LinearLayoutManager createLayoutManager() {
        return new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
    }

    public final void loadRecords() {
        Intent intent = getIntent();
        // These keys match the ones AccountDetailActivity puts in its Bundle.
        List<BuyRecordResult.DataBean> ing = (ArrayList<BuyRecordResult.DataBean>) intent.getSerializableExtra("datas_ing");
        List<BuyRecordResult.DataBean> pre = (ArrayList<BuyRecordResult.DataBean>) intent.getSerializableExtra("datas_pre");
        List<BuyRecordResult.DataBean> lost = (ArrayList<BuyRecordResult.DataBean>) intent.getSerializableExtra("datas_lost");
        datasIng.addAll(ing);
        datasPre.addAll(pre);
        datasLost.addAll(lost);
        // Only the in-use section is opened at start: its placeholder is hidden and it is toggled
        // from the visibility set in the layout. For example, a list that starts GONE becomes
        // VISIBLE with the up arrow. The pending and lost sections keep their layout state until
        // tapped.
        if (datasIng != null && datasIng.size() > 0) {
            recode_ing_empty.setVisibility(View.GONE);
            toggleVisibility(recodeIngRecyclerView, recodeIngArrow);
            ingAdapter.notifyDataSetChanged();
        }
        preAdapter.notifyDataSetChanged();
        lostAdapter.notifyDataSetChanged();
    }

    /**
     * Any state other than VISIBLE, including INVISIBLE, counts as collapsed and becomes VISIBLE.
     * The arrow points down when the section is collapsed and up when it is expanded.
     */
    public final void toggleVisibility(View view, ImageView imageView) {
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
            imageView.setImageResource(R.mipmap.icon_faq_down);
        } else {
            view.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.icon_faq_up);
        }
    }
}
