/*
 * Shows drivers in a RecyclerView with name, address, three distances in meters and a status
 * label, and reports row taps to an OnRecyclerViewItemClickListener. The adapter itself is the
 * click listener of every row: onBindViewHolder stores the row's DriverInfo as the view tag, and
 * onClick reads it back. The call icon in each row starts a phone call to the driver through the
 * holder's onViewClicked, but only when CALL_PHONE is already granted.
 */
package cn.jalvalix.driver.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.common.ui.CircleImageView;
import cn.jalvalix.driver.module.DriverInfo;

import java.util.List;

public class DriverListAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Activity context = null;
    /**
     * Null until setOnItemClickListener is called; taps made before then are ignored.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    private List<DriverInfo> driverList;

    public DriverListAdapter(Activity context, List<DriverInfo> driverList) {
        this.context = context;
        this.driverList = driverList;
    }

    public void setDriverList(List<DriverInfo> driverList) {
        this.driverList = driverList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return driverList == null ? 0 : driverList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout inflate = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_driver, null);
        return new DriverViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DriverViewHolder viewHolder = (DriverViewHolder) holder;
        DriverInfo driverInfo = driverList.get(position);
        viewHolder.tvDriverName.setText(driverInfo.name);
        viewHolder.tvDriverAddress.setText(driverInfo.add);
        // Distances are appended as they are with the meter suffix, with no unit conversion. A
        // disMine of 1500 reads as 1500 followed by the suffix.
        viewHolder.tvDistanceToMe.setText(driverInfo.disMine + context.getString(R.string.meter));
        viewHolder.tvDistanceToShop.setText(driverInfo.disShop + context.getString(R.string.meter));
        viewHolder.tvDistanceToCustomer.setText(driverInfo.disUser + context.getString(R.string.meter));
        // Shown only for drivers whose orderCount is 0. It is set on each bind because holders are
        // reused.
        viewHolder.tvDriverStatus.setVisibility(driverInfo.orderCount == 0 ? View.VISIBLE : View.GONE);

        // A single listener serves all rows, so the tag records which DriverInfo was tapped. The
        // tag is reset on each bind, so a reused row reports its current item.
        viewHolder.llDriver.setOnClickListener(this);
        viewHolder.llDriver.setTag(driverInfo);
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The cast relies on the tag set in onBindViewHolder, and v is that row's llDriver
            // layout.
            mOnItemClickListener.onItemClick(v, (DriverInfo)v.getTag());
        }
    }

    /**
     * 设置item项点击事件监听器
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Receives the tapped row view and the DriverInfo stored in its tag.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, DriverInfo data);
    }

    /**
     * Non-static, so onViewClicked can reach the adapter's driverList and context.
     */
    class DriverViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_driver)
        LinearLayout llDriver;
        @BindView(R.id.iv_driver_avater)
        CircleImageView ivDriverAvater;
        @BindView(R.id.tv_driver_name)
        TextView tvDriverName;
        @BindView(R.id.tv_driver_status)
        TextView tvDriverStatus;
        @BindView(R.id.tv_driver_address)
        TextView tvDriverAddress;
        @BindView(R.id.iv_driver_call_phone)
        ImageView ivDriverCallPhone;
        @BindView(R.id.tv_distance_to_me)
        TextView tvDistanceToMe;
        @BindView(R.id.tv_distance_to_shop)
        TextView tvDistanceToShop;
        @BindView(R.id.tv_distance_to_customer)
        TextView tvDistanceToCustomer;

        DriverViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.iv_driver_call_phone)
        public void onViewClicked(View view) {
            // Reads the driver at the holder's current adapter position rather than an index
            // captured at bind time.
            DriverInfo driverInfo = driverList.get(getAdapterPosition());
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + driverInfo.number));
            // Without CALL_PHONE already granted the tap does nothing, and no permission request
            // is made here.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            context.startActivity(intent);
        }
    }
}
