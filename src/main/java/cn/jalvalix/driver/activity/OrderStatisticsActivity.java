/*
 * Shows order statistics as two swipeable tabs, one fragment per order type. initView builds two
 * OrderStatus entries and one OrderStatisticsFragment for each, and initData wraps both lists in a
 * FragmentPagerAdapter, attaches it to the ViewPager and links the TabLayout to it. The two lists
 * are filled in step, so pager position i pairs status i with fragment i. setIndicator uses
 * reflection on TabLayout to make the tabs equal width with side margins.
 */
package cn.jalvalix.driver.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.base.BaseActivity;
import cn.jalvalix.driver.fragment.OrderStatisticsFragment;
import cn.jalvalix.driver.module.OrderStatus;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class OrderStatisticsActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager_order)
    ViewPager mViewpagerOrder;
    private ArrayList<OrderStatus> mOrderStatusLArray = new ArrayList<>();
    private FragmentPagerAdapter fragmentPagerAdapter;

    /**
     * fragment集合
     **/
    private ArrayList<OrderStatisticsFragment> mOrderStatisticsFragmentList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_statistics);
        ButterKnife.bind(this);

    }

    @Override
    public void initView() {
        setTitleText(R.string.order_statistics);
        setBackButVisibility(true);
        tabLayout = findViewById(R.id.tabLayout);
        // Posted rather than called directly, so it runs later from the view's message queue after
        // the current setup code; if no tab views exist by then, setIndicator's loop finds no
        // children and changes nothing.
        tabLayout.post(new Runnable() {
            @Override
            public void run(){
                setIndicator(tabLayout, (int) getResources().getDimension(R.dimen.x100), (int) getResources().getDimension(R.dimen.x100));
            }
        });

        mOrderStatusLArray.clear();
        OrderStatus waimaiStatus = new OrderStatus(getString(R.string.waimai_statistics), "", "2");
        OrderStatus paotuiStatus = new OrderStatus(getString(R.string.paotui_statistics), "", "1");

        mOrderStatusLArray.add(waimaiStatus);
        mOrderStatusLArray.add(paotuiStatus);

        mOrderStatisticsFragmentList = new ArrayList<>();
        for (int i = 0; i < mOrderStatusLArray.size(); i++) {
            OrderStatisticsFragment fragment = new OrderStatisticsFragment();
            Bundle args = new Bundle();
            //两个字段设置值 作区分
            args.putSerializable("serializable", mOrderStatusLArray.get(i));
            // The index (0 for the first entry, 1 for the second) is passed with the status so
            // each fragment knows which tab it sits on.
            args.putInt("driver", i);
            fragment.setArguments(args);

            mOrderStatisticsFragmentList.add(fragment);
        }
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
        /** 实例化适配器 **/
        fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return mOrderStatusLArray.size();
            }

            @Override
            public OrderStatisticsFragment getItem(int position) {
                return mOrderStatisticsFragmentList.get(position);
            }
            @Override
            public CharSequence getPageTitle(int position) {
                return mOrderStatusLArray.get(position).name;
            }
        };

        mViewpagerOrder.setAdapter(fragmentPagerAdapter);
        tabLayout.setupWithViewPager(mViewpagerOrder);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // A limit equal to the tab count (2) keeps both pages alive instead of destroying the one
        // off screen.
        mViewpagerOrder.setOffscreenPageLimit(mOrderStatusLArray.size());

    }

    /**
     * 通过反射取得 TabLayout 的标签容器，给每个标签设置左右边距
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // getDeclaredField only sees fields declared on the exact runtime class, so a TabLayout
        // subclass, or a TabLayout without this field, makes the method return with no change.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        if (tabStrip == null) {
            return;
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        if (llTab == null) {
            return;
        }


        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 splits the strip equally among tabs; the margins are in
            // pixels, since initView passes getDimension results, and each tab shrinks by leftDip
            // + rightDip.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = leftDip;
            params.rightMargin = rightDip;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
