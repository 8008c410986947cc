/*
 * Two-tab screen of past orders. initView, run from setContentView during onCreate, builds one
 * OrderStatus per tab and a matching HistoryOrderFragment that receives it as an argument.
 * initData, run right after, hands both lists to a pager adapter and attaches the tab bar. The two
 * lists must stay the same length and in the same order, since the adapter indexes both by
 * position.
 */
package cn.jalvalix.driver.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.base.BaseActivity;
import cn.jalvalix.driver.fragment.HistoryOrderFragment;
import cn.jalvalix.driver.module.OrderStatus;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * Past orders in two tabs, take-out and errand, each a HistoryOrderFragment.
 */
public class HistoryOrdersActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager_order)
    ViewPager mViewpagerOrder;
    /**
     * Tab descriptors; their order is the tab order, and each one's name field is its tab title.
     */
    private ArrayList<OrderStatus> mOrderStatusLArray = new ArrayList<>();
    private ArrayList<HistoryOrderFragment> mHistoryOrderFragmentList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_orders);
    }

    @Override
    public void initView() {
        setTitleText(R.string.history_orders_title);
        setBackButVisibility(true);

        // HistoryOrderFragment treats status "1" as take-out and any other value as errand.
        mOrderStatusLArray.add(new OrderStatus(getString(R.string.history_orders_waimai), "", "1"));
        mOrderStatusLArray.add(new OrderStatus(getString(R.string.history_orders_paotui), "", "2"));

        mHistoryOrderFragmentList = new ArrayList<>();
        for (int i = 0; i < mOrderStatusLArray.size(); i++) {
            HistoryOrderFragment fragment = new HistoryOrderFragment();
            Bundle args = new Bundle();
            // Each fragment gets its own OrderStatus under the "serializable" key, set before the
            // fragment is attached.
            args.putSerializable("serializable", mOrderStatusLArray.get(i));
            fragment.setArguments(args);
            mHistoryOrderFragmentList.add(fragment);
        }
    }

    @Override
    public void initData() {
        // The one-argument constructor keeps delivering setUserVisibleHint, which the fragments
        // wait for before loading.
        mViewpagerOrder.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return mOrderStatusLArray.size();
            }

            @Override
            public HistoryOrderFragment getItem(int position) {
                return mHistoryOrderFragmentList.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // setupWithViewPager takes the tab labels from here.
                return mOrderStatusLArray.get(position).name;
            }
        });
        tabLayout.setupWithViewPager(mViewpagerOrder);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The limit equals the page count (2), so once created neither fragment's view is torn
        // down when the other tab is shown.
        mViewpagerOrder.setOffscreenPageLimit(mOrderStatusLArray.size());
    }

    @Override
    public void setListener() {

    }
}
