/*
 * Shows one year's commission report as a list, with two tab labels that switch between two report
 * kinds. initData selects the first tab, reads the year from the intent, builds the adapter and
 * fetches the first kind. Tapping the other tab swaps the highlight and fetches the second kind
 * through a different API call. Both response handlers share commissionList and the adapter. The
 * isPaoTui flag decides which handler may touch them, so only the reply for the tab tapped last is
 * shown.
 */
package cn.jalvalix.driver.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.adapter.CommissionAdapter;
import cn.jalvalix.driver.base.BaseActivity;
import cn.jalvalix.driver.common.api.DriverApi;
import cn.jalvalix.driver.common.api.MyTextHttpResponseHandler;
import cn.jalvalix.driver.common.tool.JsonUtil;
import cn.jalvalix.driver.module.CommissionInfo;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 佣金报表详情页
 */

public class CommissionReportDetailActivity extends BaseActivity {

    @BindView(R.id.tv_waimai)
    TextView tvWaimai;
    @BindView(R.id.tv_paotui)
    TextView tvPaotui;
    @BindView(R.id.tv_commission_report_year)
    TextView tvCommissionReportYear;
    @BindView(R.id.commission_report_recyclerview)
    RecyclerView commissionReportRecyclerview;

    /**
     * Created in init and handed a new list by each reply. Both handlers call it without a null
     * check, so init must run before any request.
     */
    private CommissionAdapter commissionAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Set once in initData from the intent extra "driver" and passed unchanged to both report
     * requests.
     */
    private String year;
    private List<CommissionInfo> commissionList = new ArrayList<>();
    /**
     * True while the second tab (tvPaotui) is chosen. onViewClicked sets it before any request
     * starts, and each handler compares it with its own report kind.
     */
    private boolean isPaoTui = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission_report_detail);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        setTitleText(R.string.commission_report);
        setBackButVisibility(true);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
        // Marking the first tab chosen makes a later tap on it return early in onViewClicked
        // instead of fetching again.
        tvWaimai.setSelected(true);
        year = getIntent().getStringExtra("driver");
        tvCommissionReportYear.setText(year+getString(R.string.year));
        // init has to come first because requestCommission's handler calls commissionAdapter.
        init();
        requestCommission();
    }

    private void init(){
        mLayoutManager = new LinearLayoutManager(this);
        commissionReportRecyclerview.setLayoutManager(mLayoutManager);
        commissionAdapter = new CommissionAdapter(this,commissionList);
        commissionReportRecyclerview.setAdapter(commissionAdapter);
    }


    private void requestCommission(){
        DriverApi.getCommission(year, new MyTextHttpResponseHandler() {
            @Override
            public void onResponse(int statusCode, Header[] headers, String responseString) {
                // A late reply after the rider switched to the errand tab is dropped.
                if (isPaoTui) {
                    return;
                }
                try {
                    // The list is emptied and pushed to the adapter before parsing. A reply with
                    // success false or malformed JSON therefore leaves the list blank instead of
                    // showing the other tab's rows.
                    commissionList.clear();
                    commissionAdapter.setCommissionInfoList(commissionList);
                    JSONObject json = new JSONObject(responseString);
                    // optBoolean gives false when the key is missing, which keeps the list empty.
                    boolean succes = json.optBoolean("success");
                    if (succes) {
                        String str = json.optString("list");
                        // The field is replaced with the parsed list rather than filled in place,
                        // so the adapter must be given the new reference on the next line.
                        commissionList = JsonUtil.fromJson(str,
                                new TypeToken<ArrayList<CommissionInfo>>() {
                                }.getType());
                        commissionAdapter.setCommissionInfoList(commissionList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // On failure nothing is cleared, so whatever rows were shown, possibly the other
            // tab's, stay.
            @Override
            public void onFailResponse() {

            }
        });
    }

    /**
     * 获取跑腿佣金报表
     */
    private void requestPurchaseCommission(){
        DriverApi.getPurchaseCommission(year, new MyTextHttpResponseHandler() {
            @Override
            public void onResponse(int statusCode, Header[] headers, String responseString) {
                // Mirrors the first handler's guard: this reply is ignored once the first tab has
                // been chosen again.
                if (!isPaoTui) {
                    return;
                }
                try {
                    commissionList.clear();
                    commissionAdapter.setCommissionInfoList(commissionList);
                    JSONObject json = new JSONObject(responseString);
                    boolean succes = json.optBoolean("success");
                    if (succes) {
                        String str = json.optString("list");
                        commissionList = JsonUtil.fromJson(str,
                                new TypeToken<ArrayList<CommissionInfo>>() {
                                }.getType());
                        commissionAdapter.setCommissionInfoList(commissionList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailResponse() {
            }
        });
    }

    @OnClick({R.id.tv_paotui,R.id.tv_waimai})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // isPaoTui is set before the already-selected check, so the flag always matches the
            // last tab tapped. Example: with the first tab chosen, a tap here sets the flag, swaps
            // the highlight and asks for the second report. A first-tab reply still in flight then
            // returns at its guard.
            case R.id.tv_paotui:
                isPaoTui = true;
                if (tvPaotui.isSelected()){
                    return;
                }
                tvPaotui.setSelected(true);
                tvWaimai.setSelected(false);
                requestPurchaseCommission();
                break;
            // Same steps for the first tab. A second tap on a tab that is already chosen does not
            // refetch.
            case R.id.tv_waimai:
                isPaoTui = false;
                if (tvWaimai.isSelected()){
                    return;
                }
                tvWaimai.setSelected(true);
                tvPaotui.setSelected(false);
                requestCommission();
                break;
        }
    }
}
