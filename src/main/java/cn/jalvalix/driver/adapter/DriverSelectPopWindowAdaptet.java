/*
 * Supplies the rows of a popup's driver-selection list, one per TurnOrderDriverSelect. Each row
 * shows the item's name, and checked items are marked with an icon and a highlight color. Rows are
 * reused through convertView, so getView resets the icon and color on every call. Item ids are
 * simply positions.
 */
package cn.jalvalix.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.module.TurnOrderDriverSelect;

import java.util.List;

public class DriverSelectPopWindowAdaptet extends BaseAdapter {

    private List<TurnOrderDriverSelect> listCondition;
    private Context context;

    public DriverSelectPopWindowAdaptet(Context context, List<TurnOrderDriverSelect> listCondition) {
        this.context = context;
        this.listCondition = listCondition;
    }

    @Override
    public int getCount() {
        // The list must be non-null, since size() is called on it directly.
        return listCondition.size();
    }

    @Override
    public Object getItem(int position) {
        return listCondition.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when its place in the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TurnOrderDriverSelect condition = listCondition.get(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_popupwindow_driver_select, parent, false);
        }
        // The child views are looked up on every call, and no holder is cached on the row.
        View divideLine = convertView.findViewById(R.id.divideline);
        // 显示内容
        TextView contentTextView = convertView.findViewById(R.id.contentTextView);
        // 显示是否选中的imageview
        ImageView checkImageView = convertView.findViewById(R.id.checkImageView);

        contentTextView.setText(condition.name);
        // A recycled row may come from a checked item, so an unchecked one gets the layout's
        // default icon (none) and text color back.
        if (condition.isChecked) {
            checkImageView.setImageResource(R.drawable.icon_checked);
            contentTextView.setTextColor(context.getResources().getColor(R.color.text_4894f3));
        } else {
            checkImageView.setImageDrawable(null);
            contentTextView.setTextColor(context.getResources().getColor(R.color.text_333333));
        }
        if (position == 0) {
            //第一项，分割线高度设为1像素
            divideLine.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }

        return convertView;
    }
}
