/*
 * Shows a list of orders in a RecyclerView, drawing each OrdersBean row either from its
 * deliveryOrderInfo or from its orderItem, depending on the isPaotui flag passed to
 * setOrderItemsList. onBindViewHolder hands the row to fillPaoTuiView or fillWaiMaiView, which set
 * texts, colours and timing. Each then calls ShowHidePaoTuiButton or ShowHideWaiMaiButton to
 * choose which action buttons appear for the status in orderStatus. Taps reach
 * OrderViewHolder.onClick through ButterKnife and either dial a number, open a detail or transfer
 * screen, or send an action through DriverApi. A successful reply calls the registered
 * onRefreshListener so the list owner can reload and pass a new list back through
 * setOrderItemsList.
 */
package cn.jalvalix.driver.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.activity.DeliveryOrderDetailActivity;
import cn.jalvalix.driver.activity.OrderDetailActivity;
import cn.jalvalix.driver.activity.TurnOrderActivity;
import cn.jalvalix.driver.base.BaseActivity;
import cn.jalvalix.driver.common.api.DriverApi;
import cn.jalvalix.driver.common.api.MyTextHttpResponseHandler;
import cn.jalvalix.driver.common.tool.ToastUtil;
import cn.jalvalix.driver.module.DeliveryOrderInfo;
import cn.jalvalix.driver.module.OrderItem;
import cn.jalvalix.driver.module.OrderStatus;
import cn.jalvalix.driver.module.OrdersBean;
import cn.pedant.SweetAlert.SweetAlertDialog;

import java.text.DecimalFormat;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单列表展示Adapter
 */

public class OrderListAdapter extends RecyclerView.Adapter {
    /**
     * Tag for most Log calls in this class; a few calls use other literal tags.
     */
    private static final String TAG = "OrderListAdapter";
    /**
     * Used for inflation, resources, dialogs and starting activities. The request helpers cast it
     * to BaseActivity, so any other Activity makes the first server action throw
     * ClassCastException.
     */
    private Activity context = null;
    /**
     * Read both while binding and in onClick at the holder's adapter position, so it must match
     * what the RecyclerView was last notified of.
     */
    private List<OrdersBean> ordersBeanList;
    /**
     * Decides for every row whether deliveryOrderInfo or orderItem is read, both while binding and
     * inside onClick. It stays false until setOrderItemsList sets it.
     */
    private boolean isPaotui;
    /**
     * Its name is compared with string resources and one literal to pick the action buttons; the
     * whole list shares this one status.
     */
    private OrderStatus orderStatus;
    /**
     * When null, requestDealOrder and requestGetOrderGoods still toast the reply but trigger no
     * reload, and isCancelOrder neither dismisses its dialog nor toasts.
     */
    private onRefreshListener mOnRefreshListener;
    private onOrderCountRefreshListener mOnOrderCountRefreshListener;

    /**
     * Leaves isPaotui false, so until setOrderItemsList runs every row is bound from orderItem.
     */
    public OrderListAdapter(Activity context, OrderStatus orderStatus, List<OrdersBean> ordersBeanList) {
        this.context = context;
        this.orderStatus = orderStatus;
        this.ordersBeanList = ordersBeanList;
    }

    //动态填充数据,方便布局的展示
    public void setOrderItemsList(List<OrdersBean> ordersBeanList, boolean isPaotui) {
        // Stores the caller's list reference and sets the mode together with it.
        // notifyDataSetChanged then rebinds every row, so rows of both kinds are never bound from
        // one list under mixed modes.
        this.ordersBeanList = ordersBeanList;
        this.isPaotui = isPaotui;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {//创建ViewHolder

        // The cast requires item_orders to have a LinearLayout root. attachToRoot is false because
        // RecyclerView attaches the row itself.
        LinearLayout ll_order = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_orders, parent, false);

        // The holder's constructor runs the ButterKnife binding, so every id it binds must exist
        // in item_orders or creating the first row throws.
        RecyclerView.ViewHolder viewHolder = new OrderViewHolder(ll_order);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder creates only OrderViewHolder instances.
        OrderViewHolder orderViewHolder = (OrderViewHolder) holder;

        // position lies within getItemCount, which is 0 for a null list, so get is never reached
        // with a null list.
        OrdersBean ordersBean = ordersBeanList.get(position);

        // Only the part of the bean that matches isPaotui is passed on; the other part is not
        // read.
        if (isPaotui) {
            //         填充跑腿订单
            fillPaoTuiView(orderViewHolder, ordersBean.deliveryOrderInfo);
        } else {
//            填充外卖订单
            fillWaiMaiView(orderViewHolder, ordersBean.orderItem);
        }
    }

    /**
     * Writes one DeliveryOrderInfo into a recycled holder and then calls ShowHidePaoTuiButton.
     * Views it does not set keep whatever a previously bound row left in them.
     */
    private void fillPaoTuiView(final OrderViewHolder orderViewHolder, final DeliveryOrderInfo deliveryOrderInfo) {
        {

            Log.d(TAG, deliveryOrderInfo.status);
            // status must be non-null because equals is called on it directly. Only "PICKED"
            // selects the first label; every other value selects the second.
            if (deliveryOrderInfo.status.equals("PICKED")) {
                orderViewHolder.icon_get.setText("已取");
            } else {
                orderViewHolder.icon_get.setText("未取");
            }
            // The number is shown with a leading "#"; the order code goes separately to
            // tvOrderCode further down.
            orderViewHolder.tvOrderNum.setText("#" + deliveryOrderInfo.orderNo);


            Log.d(TAG, "deliveryOrderInfo: --------------------" + deliveryOrderInfo.toString());
            if (deliveryOrderInfo != null) {
                Log.d(TAG, "deliveryOrderInfo: --------------------" + deliveryOrderInfo.toString());
                orderViewHolder.tvShopName.setText(deliveryOrderInfo.fromName);
                orderViewHolder.tvShopAddress.setText(deliveryOrderInfo.fromAddress);
                // distance is scaled by 0.001 and formatted with one decimal; for example, 1234
                // gives 1.234, shown as "1.2".
                orderViewHolder.tvOrderDistance.setText("" + doubleToString(0.001 * deliveryOrderInfo.distance));

                orderViewHolder.tvShopAddress.setText(deliveryOrderInfo.fromAddress);
                orderViewHolder.tvCustomerPhone.setText("电话：" + deliveryOrderInfo.toMobile);
                // Text and click handler are set on every row, but ShowHidePaoTuiButton later
                // decides whether tv_IsCancel is visible.
                orderViewHolder.tv_IsCancel.setText("用户已取消订单:请点击选择是否退款");
                // A fresh listener per bind captures this row's deliveryOrderInfo, replacing the
                // listener a recycled holder carried over from its previous row.
                orderViewHolder.tv_IsCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        isCancelOrder(deliveryOrderInfo);
                    }
                });

                // The remaining-time line is hidden when returnTime is empty or the status is
                // "CREATED". Otherwise returnTime must parse as an int, because Integer.valueOf
                // throws NumberFormatException on other text.
                if (TextUtils.isEmpty(deliveryOrderInfo.returnTime) || TextUtils.equals("CREATED", deliveryOrderInfo.status)) {
                    orderViewHolder.tvRemainingTime.setVisibility(View.GONE);
                } else {
                    orderViewHolder.tvRemainingTime.setVisibility(View.VISIBLE);
                    // Values of 10 or less use red_dot and larger ones text_666666; for example,
                    // "8" is red, "15" is grey, and every negative value is red too.
                    if (Integer.valueOf(deliveryOrderInfo.returnTime) <= 10) {
                        orderViewHolder.tvRemainingTime.setTextColor(ContextCompat.getColor(context, R.color.red_dot));
                    } else {
                        orderViewHolder.tvRemainingTime.setTextColor(ContextCompat.getColor(context, R.color.text_666666));
                    }

                    if (Integer.valueOf(deliveryOrderInfo.returnTime) < 0) {
                        // Drops the first character, the minus sign, so "-7" appears as "7" in the
                        // overdue text.
                        String substring = deliveryOrderInfo.returnTime.substring(1);
                        orderViewHolder.tvRemainingTime.setText("已超时" + substring + context.getString(R.string.minute) + ",请及时配送");
                        // Overdue rows also get the red background and a red order number. The
                        // else branch resets both because a recycled holder may still show them.
                        orderViewHolder.rl_bg.setBackgroundResource(R.color.red_bg);
                        orderViewHolder.tvOrderNum.setTextColor(ContextCompat.getColor(context,R.color.red_dot));
                    } else {
                        orderViewHolder.tvRemainingTime.setText("期待" + deliveryOrderInfo.returnTime + context.getString(R.string.minute) + "送达");
                        orderViewHolder.rl_bg.setBackgroundResource(R.color.bg_fbfbfb);
                        orderViewHolder.tvOrderNum.setTextColor(ContextCompat.getColor(context,R.color.text_666666));
                    }

                }

                if (deliveryOrderInfo.fromgender == null) {

                } else {
                    if (deliveryOrderInfo.fromgender == 0) {

                    } else {

                    }
                }
                // "DAIGOU" rows show the order number plus a shop name and address. Every other
                // type puts fromAddress in the name slot and leaves the address line to a check
                // that runs after layout.
                if (TextUtils.equals(deliveryOrderInfo.type, "DAIGOU")) {
                    orderViewHolder.tvOrderNum.setVisibility(View.VISIBLE);
                    Log.e("fromName", "" + deliveryOrderInfo.fromName);
                    // A fromType of "NEARBY" replaces the shop name and address with fixed texts
                    // and the jiujingoumai icon; any other fromType uses the from fields and the
                    // daigou icon.
                    if (deliveryOrderInfo.fromType != null && "NEARBY".equals(deliveryOrderInfo.fromType)) {

                        orderViewHolder.tvShopName.setText("就近购买");
                        orderViewHolder.tvShopAddress.setText("3公里内");
                        orderViewHolder.ivOrderType.setImageResource(R.drawable.jiujingoumai);
                    } else {
                        orderViewHolder.tvShopName.setText(deliveryOrderInfo.fromName);
                        orderViewHolder.tvShopAddress.setVisibility(View.VISIBLE);
                        orderViewHolder.tvShopAddress.setText(deliveryOrderInfo.fromAddress);
                        orderViewHolder.ivOrderType.setImageResource(R.drawable.icon_paotui_daigou);
                    }
                    // The shop call button is made visible in both type branches.
                    orderViewHolder.ivShopCallPhone.setVisibility(View.VISIBLE);

                } else {

                    // setPadding takes raw pixels, so this is 30 px of left padding on the
                    // remaining-time text, applied while the order number is hidden.
                    orderViewHolder.tvRemainingTime.setPadding(30, 0, 0, 0);
                    orderViewHolder.tvOrderNum.setVisibility(View.GONE);
                    orderViewHolder.ivShopCallPhone.setVisibility(View.VISIBLE);
                    orderViewHolder.tvShopName.setText(deliveryOrderInfo.fromAddress);
                    // getLineCount is only meaningful after layout, so the check is posted to run
                    // after the view has been laid out with the new text.
                    orderViewHolder.tvShopName.post(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("getMaxLines1", "" + orderViewHolder.tvShopName.getLineCount());
                            // With one line, the name keeps one line and the address becomes
                            // INVISIBLE, still taking its space. With more lines, the name may use
                            // two and the address becomes GONE, giving up its room.
                            if (orderViewHolder.tvShopName.getLineCount() == 1) {
                                orderViewHolder.tvShopName.setLines(1);
                                orderViewHolder.tvShopAddress.setVisibility(View.INVISIBLE);
                            } else {
                                orderViewHolder.tvShopName.setLines(2);
                                orderViewHolder.tvShopAddress.setVisibility(View.GONE);
                            }
                        }
                    });

                    orderViewHolder.tvShopAddress.setText(deliveryOrderInfo.fromAddress);
                    orderViewHolder.ivOrderType.setImageResource(R.drawable.icon_paotui_qusongjian);
                    orderViewHolder.rlShop.setVisibility(View.VISIBLE);
                }

                // gender stays empty when the field is null, so the name is followed only by two
                // spaces. A value of 0 picks one suffix and any other number picks the other.
                String gender = "";

                if (deliveryOrderInfo.gender == null) {

                } else {
                    if (deliveryOrderInfo.gender == 0) {
                        gender = "女士";
                    } else {
                        gender = "先生";
                    }
                }

                orderViewHolder.tvCustomerName.setText(deliveryOrderInfo.toName + "  " + gender);
               orderViewHolder. tvCustomerAddress.setText(deliveryOrderInfo.toAddress);
               orderViewHolder. ivCustomerCallPhone.setTag(deliveryOrderInfo.toMobile);
               orderViewHolder. tvCreatOrderTime.setText(deliveryOrderInfo.createTime);
               orderViewHolder. tvOrderCode.setText(deliveryOrderInfo.orderNo);
               // The tips row shows only for a non-null, non-zero tip; the text line separately
               // treats null as 0 before adding the suffix.
               orderViewHolder. llTips.setVisibility(deliveryOrderInfo.tip == null || deliveryOrderInfo.tip == 0 ? View.GONE : View.VISIBLE);
                orderViewHolder.tvorderTips.setText((deliveryOrderInfo.tip == null ? 0 : deliveryOrderInfo.tip) + "元");

                // The remark label and the remark text share one condition, so they always show
                // and hide together.
                orderViewHolder.tvRemark.setVisibility(TextUtils.isEmpty(deliveryOrderInfo.remark) ? View.GONE : View.VISIBLE);
                orderViewHolder.tvCustomerRemark.setVisibility(TextUtils.isEmpty(deliveryOrderInfo.remark) ? View.GONE : View.VISIBLE);
                orderViewHolder.tvCustomerRemark.setText(deliveryOrderInfo.remark);
                // The warning line is always hidden for these rows.
                orderViewHolder.tvWarning.setVisibility(View.GONE);

                // Runs after the texts are set, so its choices can override visibilities set above
                // or left from an earlier row.
                ShowHidePaoTuiButton(orderViewHolder, deliveryOrderInfo);

                // A non-empty overTime also replaces the remaining-time text written above, but
                // not its colour or visibility. If returnTime was empty, that line stays hidden.
                if (!TextUtils.isEmpty(deliveryOrderInfo.overTime)) {

                    orderViewHolder.llPossibleSendTime.setVisibility(View.VISIBLE);
                    orderViewHolder.tvPossibleSendTime.setText(deliveryOrderInfo.overTime);
                    orderViewHolder.tvRemainingTime.setText("预计送达时间：" + deliveryOrderInfo.overTime);

                } else {
                    orderViewHolder.llPossibleSendTime.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The pattern "0.0" always prints one decimal and at least one integer digit: 0.5 gives "0.5",
     * 2 gives "2.0" and 1.234 gives "1.2". DecimalFormat rounds HALF_EVEN by default and uses the
     * default locale's decimal separator.
     */
    public static String doubleToString(double num) {
        //保留一位小数，不足位补0
        return new DecimalFormat("0.0").format(num);
    }

    /**
     * Shows a warning dialog whose two buttons send different codes to DriverApi.isCancelOrder for
     * this order: the confirm button sends 2 and the cancel button sends 3.
     */
    private void isCancelOrder(DeliveryOrderInfo deliveryOrderInfo) {

        // Unboxing requires isCancel to be non-null; otherwise this throws before the dialog
        // opens.
        int orderstatus = deliveryOrderInfo.isCancel.intValue();
        // Captured by both anonymous handlers, so it is read as an effectively final local.
        String id = deliveryOrderInfo.id;

        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("退款申请")
                .setContentText("是否同意,请点击选择")
                .setConfirmText("同意")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(final SweetAlertDialog sDialog) {
                        DriverApi.isCancelOrder(id, 2, new MyTextHttpResponseHandler() {
                            @Override
                            public void onResponse(int statusCode, Header[] headers, String bodyReponse) {
                                try {
                                    JSONObject jsonObject = new JSONObject(bodyReponse);
                                    // The dialog is dismissed and msg toasted only when a refresh
                                    // listener is set and success is true; otherwise the dialog
                                    // stays open and nothing is shown. A missing msg makes
                                    // getString throw JSONException, which is caught after onRef
                                    // and the dismiss have already run.
                                    if (mOnRefreshListener != null) {
                                        if (jsonObject.optBoolean("success")) {
                                            mOnRefreshListener.onRef();
                                            sDialog.dismissWithAnimation();
                                            Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                            // On failure nothing happens, so the dialog stays open and the user
                            // can tap again.
                            @Override
                            public void onFailResponse() {

                            }
                        });
                    }
                })
                .setCancelText("不同意")
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(final SweetAlertDialog sweetAlertDialog) {
                        // Same handling as the confirm button, differing only in the code 3 sent
                        // for this choice.
                        DriverApi.isCancelOrder(id, 3, new MyTextHttpResponseHandler() {
                            @Override
                            public void onResponse(int statusCode, Header[] headers, String bodyReponse) {
                                try {

                                    Log.d(TAG, "deliveryOrderInfo 取消 id: --------------------" + id);
                                    JSONObject jsonObject = new JSONObject(bodyReponse);
                                    if (mOnRefreshListener != null) {
                                        if (jsonObject.optBoolean("success")) {
                                            mOnRefreshListener.onRef();
                                            Log.d(TAG, "deliveryOrderInfo 取消 id: --------------------" + jsonObject.getString("msg"));
                                            sweetAlertDialog.dismissWithAnimation();
                                            Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                        }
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
                })
                .show();

    }

    /**
     * Writes one OrderItem into the holder and ends by choosing buttons with ShowHideWaiMaiButton.
     * A null item returns at once, leaving the holder as the previous row left it.
     */
    private void fillWaiMaiView(OrderViewHolder orderViewHolder, OrderItem orderItem) {

        {


            if (orderItem == null) {
                return;
            }
            Log.d(TAG, "外卖orderItem  : --------------------" + orderItem.shopperid);
            // These are reset to visible because the holder may earlier have shown a row whose
            // binding hid them.
            orderViewHolder.rlShop.setVisibility(View.VISIBLE);
            orderViewHolder.tvShopAddress.setVisibility(View.VISIBLE);
            orderViewHolder.ivShopCallPhone.setVisibility(View.VISIBLE);
            orderViewHolder.tvOrderNum.setText("#" + orderItem.ordernumber);
            Log.e("异常", orderItem.iscancel + "");
            // Status 5 selects the first pickup label; any other status selects the second.
            if (orderItem.status == 5) {
               orderViewHolder. icon_get.setText("已取");
            } else {
               orderViewHolder. icon_get.setText("未取");
            }
            // A booked value that is null or anything but 1 counts as an immediate order, with
            // icon and countdown. A value of exactly 1 switches to the booking-time display.
            if (orderItem.booked == null || orderItem.booked != 1) {
                orderViewHolder.ivOrderType.setVisibility(View.VISIBLE);
                orderViewHolder.tvOrderType.setVisibility(View.GONE);
                orderViewHolder.ivOrderType.setImageResource(R.drawable.waimaidindan);

                if (!TextUtils.isEmpty(orderItem.returnTime)) {

                    orderViewHolder.tvRemainingTime.setVisibility(View.VISIBLE);
                    // The red threshold depends on status: 5 or less when status is 5, otherwise
                    // 10 or less. For example, returnTime "7" is grey at status 5 and red
                    // otherwise.
                    if (orderItem.status == 5) {
                        if (Integer.valueOf(orderItem.returnTime) <= 5) {

                            orderViewHolder.tvRemainingTime.setTextColor(ContextCompat.getColor(context, R.color.red_dot));
                        } else {
                            orderViewHolder.tvRemainingTime.setTextColor(ContextCompat.getColor(context, R.color.text_666666));
                        }

                    } else {
                        if (Integer.valueOf(orderItem.returnTime) <= 10) {

                            orderViewHolder.tvRemainingTime.setTextColor(ContextCompat.getColor(context, R.color.red_dot));
                        } else {
                            orderViewHolder.tvRemainingTime.setTextColor(ContextCompat.getColor(context, R.color.text_666666));
                        }
                    }


                    // There are three ranges. Negative values are overdue (red background, "-3"
                    // shown as "3"); 0 and 1 get the about-to-expire text; 2 and above get the
                    // expected-time text. The last two reset the background for recycled holders.
                    if (Integer.valueOf(orderItem.returnTime) < 0) {
                        String substring = orderItem.returnTime.substring(1);
                        orderViewHolder.tvRemainingTime.setText("已超时" + substring + context.getString(R.string.minute) + ",请及时配送");
                        orderViewHolder.rl_bg.setBackgroundResource(R.color.red_bg);
                    } else if (Integer.valueOf(orderItem.returnTime) < 2) {
                        orderViewHolder.rl_bg.setBackgroundResource(R.color.bg_fbfbfb);
                        orderViewHolder.tvRemainingTime.setText("还有" + orderItem.returnTime + context.getString(R.string.minute) + "将要超时，请及时配送");
                    } else {
                        orderViewHolder.rl_bg.setBackgroundResource(R.color.bg_fbfbfb);
                        orderViewHolder.tvRemainingTime.setText("期望" + orderItem.returnTime + context.getString(R.string.minute) + "送达");
                    }


                } else {
                    // Without returnTime the countdown line is hidden.
                    orderViewHolder.tvRemainingTime.setVisibility(View.GONE);
                }
            } else {
                orderViewHolder.ivOrderType.setVisibility(View.GONE);
                // bookTime must be at least 16 characters long, because characters 11 to 15 are
                // cut out for both labels; a shorter value makes substring throw.
                Log.d(TAG, "fillWaiMaiView: ---------->" + orderItem.bookTime.substring(11, 16));
                orderViewHolder.tvOrderType.setText("预定:" + orderItem.bookTime.substring(11, 16));
                // In this branch the remaining-time text is replaced, but its visibility and
                // colour are left as they were.
                orderViewHolder.tvRemainingTime.setText("预约送达时间：" + orderItem.bookTime.substring(11, 16));

            }

            // Uses the same 0.001 scaling and one-decimal formatting as fillPaoTuiView, after
            // converting distance with Double.valueOf.
            orderViewHolder.tvOrderDistance.setText("" + doubleToString(0.001 * Double.valueOf(orderItem.distance)));
            orderViewHolder.tvShopName.setText(orderItem.businessname);
            orderViewHolder.tvShopAddress.setText(orderItem.businessaddr);
            orderViewHolder.ivShopCallPhone.setVisibility(View.VISIBLE);
            // The tags hold the numbers to dial, but onClick reads the numbers again from the bean
            // rather than from these tags.
            orderViewHolder.ivShopCallPhone.setTag(orderItem.businessmobile);

            String gender = "";

            // Unlike fillPaoTuiView, a null gender here falls back to the same suffix as any
            // non-zero value.
            if (orderItem.userAddressGender == null) {
                gender = "先生";
            } else {
                if (orderItem.userAddressGender == 0)
                    gender = "女士";
                else
                    gender = "先生";
            }

            orderViewHolder.tvCustomerName.setText(orderItem.username + "  " + gender);
            orderViewHolder.tvCustomerPhone.setText("电话：" + orderItem.userphone);
            orderViewHolder.tvCustomerAddress.setText(orderItem.useraddress);
            orderViewHolder.ivCustomerCallPhone.setTag(orderItem.userphone);
            orderViewHolder.tvCreatOrderTime.setText(orderItem.paytime);
            orderViewHolder.tvOrderCode.setText(orderItem.ordercode);

            if (!TextUtils.isEmpty(orderItem.content)) {
                orderViewHolder.tvRemark.setVisibility(View.VISIBLE);
                orderViewHolder.tvCustomerRemark.setVisibility(View.VISIBLE);
                orderViewHolder.tvCustomerRemark.setText(orderItem.content);
            } else {
                orderViewHolder.tvRemark.setVisibility(View.GONE);
                orderViewHolder.tvCustomerRemark.setVisibility(View.GONE);
            }
            // The default warning text is set first and is replaced only when iscancel is exactly
            // 1.
            orderViewHolder.tvWarning.setText(context.getString(R.string.warning));
            if (orderItem.iscancel != null && orderItem.iscancel == 1) {
                orderViewHolder.tvWarning.setText(context.getString(R.string.warning_cancel));
            }

            // An iscancel of 1 shows the abnormal icon and the pickup area; everything else hides
            // both and gives the order number 38 px of left padding.
            if (orderItem != null && orderItem.iscancel != null && orderItem.iscancel == 1) {
                orderViewHolder.iv_order_yichang.setVisibility(View.VISIBLE);
                orderViewHolder.ll_quhuo.setVisibility(View.VISIBLE);
            } else {
                orderViewHolder.iv_order_yichang.setVisibility(View.GONE);
                orderViewHolder.tvOrderNum.setPadding(38, 0, 0, 0);
                orderViewHolder.ll_quhuo.setVisibility(View.GONE);
            }

            // The tips row never shows for these rows.
            orderViewHolder.llTips.setVisibility(View.GONE);
            // Posted so it runs after layout, setting the shop name back to one line in case a
            // previous row on this holder allowed two.
            orderViewHolder.tvShopName.post(new Runnable() {
                @Override
                public void run() {
                    Log.e("getMaxLines1", "" + orderViewHolder.tvShopName.getLineCount());
                    orderViewHolder.tvShopName.setLines(1);
                }
            });


            // Runs last, so its choices for views such as ll_quhuo take precedence over those made
            // above.
            ShowHideWaiMaiButton(orderViewHolder, orderItem);
        }
    }


    /**
     * 跑腿订单
     *
     * @param orderViewHolder
     * @param deliveryOrderInfo
     */
    private void ShowHidePaoTuiButton(OrderViewHolder orderViewHolder, DeliveryOrderInfo deliveryOrderInfo) {

        //新订单
        if (TextUtils.equals(orderStatus.name, context.getString(R.string.new_order))) {
            // For the new-order status only the grab button stays; every other action button and
            // container is hidden.
            orderViewHolder.tvGrabOrder.setVisibility(View.VISIBLE);
            orderViewHolder.ll_qiandao.setVisibility(View.GONE);
            orderViewHolder.tvTurnOrder.setVisibility(View.GONE);
            orderViewHolder.tvOrderSign.setVisibility(View.GONE);
            orderViewHolder.tvSendOrder.setVisibility(View.GONE);
            orderViewHolder.ll_order_item.setVisibility(View.GONE);
            orderViewHolder.tvGetOrderGoods.setVisibility(View.GONE);
            orderViewHolder.ll_quhuo.setVisibility(View.GONE);
            orderViewHolder.llTurnOrder.setVisibility(View.GONE);
        }

        //待取货
        else if (TextUtils.equals(orderStatus.name, context.getString(R.string.wait_get_goods))) {


            // canceled is compared as text, so only the exact string "true" hides pickup; null or
            // any other value keeps the pickup button.
            if ((TextUtils.equals(deliveryOrderInfo.canceled, "true"))) {
                orderViewHolder.tvGetOrderGoods.setVisibility(View.GONE);
                orderViewHolder.ll_quhuo.setVisibility(View.GONE);
            } else {
                orderViewHolder.tvGetOrderGoods.setVisibility(View.VISIBLE);
                orderViewHolder.ll_quhuo.setVisibility(View.VISIBLE);

            }
            Log.d("ShowHidePaoTuiButton", "deliveryOrderInfo.canceled:-------------------------- " + deliveryOrderInfo.canceled);
            orderViewHolder.tv_IsCancel.setVisibility(View.VISIBLE);
            // This line sets the final visibility of tv_IsCancel, replacing the VISIBLE set just
            // before it.
            orderViewHolder.tv_IsCancel.setVisibility(TextUtils.equals(deliveryOrderInfo.canceled, "true") ? View.VISIBLE : View.GONE);
            orderViewHolder.tvTurnOrder.setVisibility(View.GONE);
            orderViewHolder.tvOrderSign.setVisibility(View.GONE);
            orderViewHolder.ll_qiandao.setVisibility(View.GONE);
            orderViewHolder.tvGrabOrder.setVisibility(View.GONE);
            orderViewHolder.tvSendOrder.setVisibility(View.GONE);
            orderViewHolder.ll_order_item.setVisibility(View.GONE);
            orderViewHolder.llTurnOrder.setVisibility(View.GONE);


        }
        //待送件
        else if (TextUtils.equals(orderStatus.name, context.getString(R.string.wait_send_goods))) {
            // For the waiting-delivery status, the send button and its container show and
            // everything else is hidden.
            orderViewHolder.tvSendOrder.setVisibility(View.VISIBLE);
            orderViewHolder.ll_order_item.setVisibility(View.VISIBLE);
            orderViewHolder.tvGrabOrder.setVisibility(View.GONE);
            orderViewHolder.tvTurnOrder.setVisibility(View.GONE);
            orderViewHolder.tvOrderSign.setVisibility(View.GONE);
            orderViewHolder.ll_qiandao.setVisibility(View.GONE);
            orderViewHolder.tvGetOrderGoods.setVisibility(View.GONE);
            orderViewHolder.ll_quhuo.setVisibility(View.GONE);
            orderViewHolder.llTurnOrder.setVisibility(View.GONE);
        } else if (TextUtils.equals(orderStatus.name, "异常单")) {

            // A literal status name, not a string resource, selects this branch, which shows only
            // tv_IsCancel. A name that matches none of the four branches changes no button, so the
            // holder keeps the previous row's buttons.
            orderViewHolder.tv_IsCancel.setVisibility(View.VISIBLE);
            orderViewHolder.ll_order_item.setVisibility(View.GONE);
            orderViewHolder.tvSendOrder.setVisibility(View.GONE);
            orderViewHolder.tvGrabOrder.setVisibility(View.GONE);
            orderViewHolder.tvTurnOrder.setVisibility(View.GONE);
            orderViewHolder.tvOrderSign.setVisibility(View.GONE);
            orderViewHolder.ll_qiandao.setVisibility(View.GONE);
            orderViewHolder.tvGetOrderGoods.setVisibility(View.GONE);
            orderViewHolder.ll_quhuo.setVisibility(View.GONE);
            orderViewHolder.llTurnOrder.setVisibility(View.GONE);

        }

        // Applied for every status, including a name that matches no branch.
        orderViewHolder.tvOrderNum.setPadding(38, 0, 0, 0);
        Log.d(TAG, "ShowHidePaoTuiButton: ----------------->" + orderStatus.name);
    }

    /**
     * Follows the same status branches as ShowHidePaoTuiButton but decides pickup and signing from
     * iscancel and shoppersign, then sets the possible-send-time row.
     */
    private void ShowHideWaiMaiButton(OrderViewHolder orderViewHolder, OrderItem orderItem) {

        //新订单
        if (TextUtils.equals(orderStatus.name, context.getString(R.string.new_order))) {
            orderViewHolder.tvGrabOrder.setVisibility(View.VISIBLE);
            orderViewHolder.tvTurnOrder.setVisibility(View.GONE);
            orderViewHolder.tvOrderSign.setVisibility(View.GONE);
            orderViewHolder.ll_qiandao.setVisibility(View.GONE);
            orderViewHolder.tvSendOrder.setVisibility(View.GONE);
            orderViewHolder.ll_order_item.setVisibility(View.GONE);
            orderViewHolder.tvGetOrderGoods.setVisibility(View.GONE);
            orderViewHolder.ll_quhuo.setVisibility(View.GONE);
            orderViewHolder.llTurnOrder.setVisibility(View.GONE);
        }

        //待取货
        else if (TextUtils.equals(orderStatus.name, context.getString(R.string.wait_get_goods))) {
            // The transfer button is hidden in every branch of this method.
            orderViewHolder.tvTurnOrder.setVisibility(View.GONE);
            //是否取消状态
            if (orderItem.iscancel != null) {
                // The cases for iscancel 1 and 3 set these views first, but the shoppersign lines
                // right after always overwrite the same four views. As a result, a shoppersign of
                // "1" shows pickup and hides signing, and any other value, including null, does
                // the reverse.
                if (orderItem.iscancel == 1) {
                    orderViewHolder.tvGetOrderGoods.setVisibility(View.VISIBLE);
                    orderViewHolder.ll_quhuo.setVisibility(View.VISIBLE);
                    orderViewHolder.tvOrderSign.setVisibility(View.GONE);
                    orderViewHolder.ll_qiandao.setVisibility(View.GONE);
                } else if (orderItem.iscancel == 3) {
                    orderViewHolder.ll_qiandao.setVisibility(View.VISIBLE);
                    orderViewHolder.tvOrderSign.setVisibility(View.VISIBLE);
                }
                orderViewHolder.ll_qiandao.setVisibility(TextUtils.equals(orderItem.shoppersign, "1") ? View.GONE : View.VISIBLE);
                orderViewHolder.tvOrderSign.setVisibility(TextUtils.equals(orderItem.shoppersign, "1") ? View.GONE : View.VISIBLE);
                orderViewHolder.tvGetOrderGoods.setVisibility(TextUtils.equals(orderItem.shoppersign, "1") ? View.VISIBLE : View.GONE);
                orderViewHolder.ll_quhuo.setVisibility(TextUtils.equals(orderItem.shoppersign, "1") ? View.VISIBLE : View.GONE);
            } else {
                // The same shoppersign rule applies when iscancel is null.
                orderViewHolder.ll_qiandao.setVisibility(TextUtils.equals(orderItem.shoppersign, "1") ? View.GONE : View.VISIBLE);
                orderViewHolder.tvOrderSign.setVisibility(TextUtils.equals(orderItem.shoppersign, "1") ? View.GONE : View.VISIBLE);
                orderViewHolder.tvGetOrderGoods.setVisibility(TextUtils.equals(orderItem.shoppersign, "1") ? View.VISIBLE : View.GONE);
                orderViewHolder.ll_quhuo.setVisibility(TextUtils.equals(orderItem.shoppersign, "1") ? View.VISIBLE : View.GONE);
            }
            orderViewHolder.tvGrabOrder.setVisibility(View.GONE);
            orderViewHolder.tvSendOrder.setVisibility(View.GONE);
            orderViewHolder.ll_order_item.setVisibility(View.GONE);
            orderViewHolder.llTurnOrder.setVisibility(View.GONE);
        }
        //待送件
        else if (TextUtils.equals(orderStatus.name, context.getString(R.string.wait_send_goods))) {
            orderViewHolder.tvSendOrder.setVisibility(View.VISIBLE);
            orderViewHolder.ll_order_item.setVisibility(View.VISIBLE);
            orderViewHolder.tvGrabOrder.setVisibility(View.GONE);
            orderViewHolder.tvTurnOrder.setVisibility(View.GONE);
            orderViewHolder.tvOrderSign.setVisibility(View.GONE);
            orderViewHolder.ll_qiandao.setVisibility(View.GONE);
            orderViewHolder.tvGetOrderGoods.setVisibility(View.GONE);
            orderViewHolder.ll_quhuo.setVisibility(View.GONE);
            orderViewHolder.llTurnOrder.setVisibility(View.GONE);
        }
        //异常单
        else if (TextUtils.equals(orderStatus.name, "异常单")) {
            // This status uses the same iscancel and shoppersign rules as the waiting-pickup
            // branch, except that iscancel 3 has no case of its own.
            orderViewHolder.tvTurnOrder.setVisibility(View.GONE);
            //是否取消状态
            if (orderItem.iscancel != null) {
                if (orderItem.iscancel == 1) {
                    orderViewHolder.tvGetOrderGoods.setVisibility(View.VISIBLE);
                    orderViewHolder.ll_quhuo.setVisibility(View.VISIBLE);
                    orderViewHolder.tvOrderSign.setVisibility(View.GONE);
                    orderViewHolder.ll_qiandao.setVisibility(View.GONE);
                }
                orderViewHolder.ll_qiandao.setVisibility(TextUtils.equals(orderItem.shoppersign, "1") ? View.GONE : View.VISIBLE);
                orderViewHolder.tvOrderSign.setVisibility(TextUtils.equals(orderItem.shoppersign, "1") ? View.GONE : View.VISIBLE);
                orderViewHolder.tvGetOrderGoods.setVisibility(TextUtils.equals(orderItem.shoppersign, "1") ? View.VISIBLE : View.GONE);
                orderViewHolder.ll_quhuo.setVisibility(TextUtils.equals(orderItem.shoppersign, "1") ? View.VISIBLE : View.GONE);
            } else {
                orderViewHolder.ll_qiandao.setVisibility(TextUtils.equals(orderItem.shoppersign, "1") ? View.GONE : View.VISIBLE);
                orderViewHolder.tvOrderSign.setVisibility(TextUtils.equals(orderItem.shoppersign, "1") ? View.GONE : View.VISIBLE);
                orderViewHolder.tvGetOrderGoods.setVisibility(TextUtils.equals(orderItem.shoppersign, "1") ? View.VISIBLE : View.GONE);
                orderViewHolder.ll_quhuo.setVisibility(TextUtils.equals(orderItem.shoppersign, "1") ? View.VISIBLE : View.GONE);
            }
            orderViewHolder.tvGrabOrder.setVisibility(View.GONE);
            orderViewHolder.tvSendOrder.setVisibility(View.GONE);
            orderViewHolder.ll_order_item.setVisibility(View.GONE);
            orderViewHolder.llTurnOrder.setVisibility(View.GONE);

        }

        // Runs whatever the status: a non-empty distime is shown, and otherwise the row is hidden.
        if (!TextUtils.isEmpty(orderItem.distime)) {
            orderViewHolder.llPossibleSendTime.setVisibility(View.VISIBLE);
            orderViewHolder.tvPossibleSendTime.setText(orderItem.distime);
        } else {
            orderViewHolder.llPossibleSendTime.setVisibility(View.GONE);
        }
        Log.d(TAG, "ShowHideWaiMaiButton: ----------------->" + orderStatus.name);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return (ordersBeanList == null) ? 0 : ordersBeanList.size();
    }

    /**
     * A non-static inner class, so its click handler can read the adapter's ordersBeanList,
     * isPaotui and context. OrderListAdapter$OrderViewHolder_ViewBinding fills the annotated
     * fields.
     */
    class OrderViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.rl_bg)
        RelativeLayout rl_bg;
        @BindView(R.id.ll_quhuo) LinearLayout ll_quhuo;
        @BindView(R.id.icon_get) TextView  icon_get;
        @BindView(R.id.ll_order_item)
        LinearLayout ll_order_item;
        @BindView(R.id.ll_to_order_detail)
        LinearLayout llToOrderDetail;
        @BindView(R.id.tv_order_num)
        TextView tvOrderNum;
        @BindView(R.id.iv_order_yichang)
        ImageView iv_order_yichang;
        @BindView(R.id.iv_order_type)
        ImageView ivOrderType;
        @BindView(R.id.tv_order_type)
        TextView tvOrderType;
        @BindView(R.id.tv_near_by)
        ImageView tvNearBy;
        @BindView(R.id.ll_distance)
        LinearLayout llDistance;
        @BindView(R.id.tv_remaining_time)
        TextView tvRemainingTime;
        @BindView(R.id.tv_order_distance)
        TextView tvOrderDistance;
        @BindView(R.id.rl_shop)
        LinearLayout rlShop;
        @BindView(R.id.tv_shop_name)
        TextView tvShopName;
        @BindView(R.id.tv_shop_address)
        TextView tvShopAddress;
        /**
         * Bound as a TextView, so the layout view with this id must be one.
         */
        @BindView(R.id.iv_shop_call_phone)
        TextView ivShopCallPhone;
        @BindView(R.id.tv_customer_address)
        TextView tvCustomerAddress;
        @BindView(R.id.tv_customer_name)
        TextView tvCustomerName;
        @BindView(R.id.tv_customer_userphone)
        TextView tvCustomerPhone;
        @BindView(R.id.ll_tips)
        LinearLayout llTips;
        @BindView(R.id.tv_order_tips)
        TextView tvorderTips;
        @BindView(R.id.tv_warning)
        TextView tvWarning;
        @BindView(R.id.text_remark)
        TextView tvRemark;
        @BindView(R.id.tv_customer_remark)
        TextView tvCustomerRemark;
        @BindView(R.id.iv_customer_call_phone)
        TextView ivCustomerCallPhone;
        @BindView(R.id.tv_creat_order_time)
        TextView tvCreatOrderTime;
        @BindView(R.id.tv_order_code)
        TextView tvOrderCode;
        @BindView(R.id.tv_possible_send_time)
        TextView tvPossibleSendTime;
        @BindView(R.id.ll_possible_send_time)
        LinearLayout llPossibleSendTime;
        @BindView(R.id.ll_turn_order)
        LinearLayout llTurnOrder;
        @BindView(R.id.tv_iscancle)
        TextView tv_IsCancel;
        @BindView(R.id.tv_turn_order)
        TextView tvTurnOrder;
        @BindView(R.id.tv_order_sign)
        TextView tvOrderSign;
        @BindView(R.id.ll_qiandao)
        LinearLayout ll_qiandao;
        @BindView(R.id.tv_get_order_goods)
        TextView tvGetOrderGoods;
        @BindView(R.id.tv_grab_order)
        TextView tvGrabOrder;
        @BindView(R.id.tv_send_order)
        TextView tvSendOrder;

        OrderViewHolder(View view) {
            super(view);
            // Runs the binding for this row; the returned Unbinder is not kept here.
            ButterKnife.bind(this, view);

        }

        /**
         * One handler serves nine ids. It looks up the row's bean when the tap happens, so it acts
         * on the order the holder shows at that moment.
         */
        @OnClick({R.id.ll_to_order_detail, R.id.tv_shop_call_phone, R.id.iv_customer_call_phone, R.id.tv_turn_order, R.id.tv_get_order_goods, R.id.tv_send_order, R.id.tv_grab_order, R.id.tv_order_sign, R.id.iv_shop_call_phone})
        public void onClick(View view) {
            // getAdapterPosition must be a valid index, which holds while the holder is bound and
            // no adapter change is pending.
            OrdersBean ordersBean = ordersBeanList.get(getAdapterPosition());

            switch (view.getId()) {
                case R.id.ll_to_order_detail:

                    // Both kinds pass the id under the "driver" extra key, but each kind opens a
                    // different detail activity.
                    if (isPaotui) {
                        context.startActivity(new Intent(context, DeliveryOrderDetailActivity.class).putExtra("driver", ordersBean.deliveryOrderInfo.id));


                    } else {
                        context.startActivity(new Intent(context, OrderDetailActivity.class).putExtra("driver", ordersBean.orderItem.id));

                    }
                    break;

                case R.id.tv_shop_call_phone:
                    //打电话
                    Intent intent_phone = new Intent(Intent.ACTION_DIAL);
                    // For DeliveryOrderInfo rows, a null fromPhone falls back to toMobile. The
                    // else branch always has isPaotui false, so its ternary dials businessmobile.
                    if (isPaotui) {
                        if (ordersBean.deliveryOrderInfo.fromPhone == null) {
                            intent_phone.setData(Uri.parse("tel:" + ordersBean.deliveryOrderInfo.toMobile));
                        } else {
                            intent_phone.setData(Uri.parse("tel:" + ordersBean.deliveryOrderInfo.fromPhone));
                        }
                    } else {
                        intent_phone.setData(Uri.parse("tel:" + (isPaotui ? ordersBean.deliveryOrderInfo.fromPhone : ordersBean.orderItem.businessmobile)));
                    }
                    context.startActivity(intent_phone);
                    break;
                case R.id.iv_shop_call_phone:
                    // ACTION_DIAL only opens the dialer with the number filled in, so no call
                    // starts and no call permission is needed; unlike the case above, this one has
                    // no fromPhone fallback.
                    Intent intent_paotui_phone = new Intent(Intent.ACTION_DIAL);
                    intent_paotui_phone.setData(Uri.parse("tel:" + (isPaotui ? ordersBean.deliveryOrderInfo.fromPhone : ordersBean.orderItem.businessmobile)));
                    context.startActivity(intent_paotui_phone);
                    break;
                case R.id.iv_customer_call_phone:
                    //点击客户电话

                    Intent intent_customer = new Intent(Intent.ACTION_DIAL);
                    // Customer numbers come from toMobile or userphone, depending on the row kind.
                    intent_customer.setData(Uri.parse("tel:" + (isPaotui ? ordersBean.deliveryOrderInfo.toMobile
                            : ordersBean.orderItem.userphone)));
                    context.startActivity(intent_customer);
                    break;


                // Transfer opens TurnOrderActivity with the order id and code for OrderItem rows
                // only; for DeliveryOrderInfo rows the tap does nothing.
                case R.id.tv_turn_order:
                    if (isPaotui) {

                    } else {

                        Intent intent = new Intent(context, TurnOrderActivity.class);
                        intent.putExtra("driver", ordersBean.orderItem.id);
                        intent.putExtra("code", ordersBean.orderItem.ordercode);
                        context.startActivity(intent);

                    }

                    break;
                case R.id.tv_order_sign:

                    if (isPaotui) {
                    } else {
                        // Sends the SHOPPER_SIGN action. notifyDataSetChanged rebinds at once from
                        // the unchanged list, before the server replies, and any reload after the
                        // reply comes from the refresh listener.
                        requestDealOrder(ordersBean.orderItem.id, DriverApi.SHOPPER_SIGN);
                        notifyDataSetChanged();
                    }
                    break;
                case R.id.tv_get_order_goods:

                    // Pickup uses two different calls: DeliveryOrderInfo rows go through dealOrder
                    // with PAOTUI_TAKE, and OrderItem rows through getOrderGoods.
                    if (isPaotui) {

                        requestDealOrder(ordersBean.deliveryOrderInfo.id, DriverApi.PAOTUI_TAKE);

                    } else {

                        requestGetOrderGoods(ordersBean.orderItem.id);

                    }

                    break;
                case R.id.tv_grab_order:
                    // Both the id and the action constant are chosen by isPaotui.
                    requestDealOrder((isPaotui ? ordersBean.deliveryOrderInfo.id : ordersBean.orderItem.id), (isPaotui ? DriverApi.PAOTUI_FIGHT : DriverApi.ORDER_FIGHT));
                    break;


                case R.id.tv_send_order:

                    // Delivery is confirmed in a dialog first. Only the positive button sends the
                    // arrived action; the negative one has no listener and just closes the dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);

                    final TextView tv = new TextView(context);
                    tv.setText("是否确认送达");
                    tv.setTextSize(16);
                    tv.setPadding(30, 30, 30, 30);
                    tv.setTextColor(Color.parseColor("#757575"));
                    // The listener uses the bean captured at tap time, so the order reported as
                    // delivered is the one that was tapped, even if the list changes while the
                    // dialog is open.
                    AlertDialog confirmDialog = builder.setNegativeButton("取消", null).setCustomTitle(tv).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    requestDealOrder((isPaotui ? ordersBean.deliveryOrderInfo.id : ordersBean.orderItem.id), (isPaotui ? DriverApi.PAOTUI_ARRIVED : DriverApi.ORDER_ARRIVED));
                                }
                            }
                    ).show();
                    // getButton returns the buttons only after show has created the dialog, which
                    // is why the styling comes after show().
                    Button negativeButton = confirmDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    negativeButton.setTextColor(ContextCompat.getColor(context,R.color.red));
                    negativeButton.setTypeface(Typeface.DEFAULT_BOLD);
                    Button positiveButton = confirmDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    positiveButton.setTextColor(ContextCompat.getColor(context,R.color.red));
                    positiveButton.setTypeface(Typeface.DEFAULT_BOLD);
                    break;
            }
        }

    }

    /**
     * Shows the BaseActivity wait dialog, calls DriverApi.getOrderGoods, hides the dialog on
     * either callback and toasts msg from the reply. onRef runs only when success is true; a body
     * that is not JSON is caught and printed, with no toast.
     */
    private void requestGetOrderGoods(String id) {
        ((BaseActivity) context).showWaitDialog();
        DriverApi.getOrderGoods(id, new MyTextHttpResponseHandler() {
            @Override
            public void onResponse(int statusCode, Header[] headers, String bodyReponse) {
                ((BaseActivity) context).hideWaitDialog();
                try {
                    JSONObject jsonObject = new JSONObject(bodyReponse);
                    ToastUtil.showToast(jsonObject.optString("msg"));
                    // optBoolean gives false when success is missing, so such replies never
                    // trigger a reload.
                    if (mOnRefreshListener != null && jsonObject.optBoolean("success")) {
                        mOnRefreshListener.onRef();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failure only hides the wait dialog; no message is shown.
            @Override
            public void onFailResponse() {
                ((BaseActivity) context).hideWaitDialog();
            }
        });

    }

    /**
     * Same flow as requestGetOrderGoods, but goes through DriverApi.dealOrder. The caller picks
     * dealStatus from DriverApi's action constants according to the button and row kind.
     */
    private void requestDealOrder(String id, String dealStatus) {
        ((BaseActivity) context).showWaitDialog();
        DriverApi.dealOrder(id, dealStatus, new MyTextHttpResponseHandler() {
            @Override
            public void onResponse(int statusCode, Header[] headers, String bodyReponse) {
                ((BaseActivity) context).hideWaitDialog();
                try {
                    JSONObject jsonObject = new JSONObject(bodyReponse);
                    // optString gives an empty string when msg is missing, so the toast receives
                    // "" rather than null.
                    ToastUtil.showToast(jsonObject.optString("msg"));
                    if (mOnRefreshListener != null && jsonObject.optBoolean("success")) {
                        mOnRefreshListener.onRef();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailResponse() {
                ((BaseActivity) context).hideWaitDialog();
            }
        });

    }

    /**
     * Only one listener is kept; a new call replaces the previous one.
     */
    public void setOnRefreshListener(onRefreshListener listener) {
        this.mOnRefreshListener = listener;
    }

    /**
     * Stores a single listener, replacing any earlier one.
     */
    public void SetOnOrderCountRefreshListener(onOrderCountRefreshListener listener) {
        this.mOnOrderCountRefreshListener = listener;
    }

    /**
     * Called after a successful server action so the list owner can reload the orders.
     */
    public interface onRefreshListener {
        void onRef();
    }

    /**
     * Its one method, onRefreshCount, takes no arguments; the adapter stores the instance in
     * mOnOrderCountRefreshListener.
     */
    public interface onOrderCountRefreshListener {
        void onRefreshCount();

    }

}
