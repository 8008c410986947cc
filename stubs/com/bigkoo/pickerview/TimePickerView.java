package com.bigkoo.pickerview;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for Android-PickerView 3.x's time picker (Builder variant with the Type enum): here
 * show() opens the platform's {@link DatePickerDialog}, starting at the builder's date and limited
 * to its range, and calls onTimeSelect with the picked day (at 00:00 local time) when confirmed.
 */
public class TimePickerView {

    /** The picked fields; the platform date dialog picks year, month and day. */
    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {

        void onTimeSelect(Date date, View v);
    }

    private final Builder builder;

    private TimePickerView(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        Calendar initial = builder.date != null ? builder.date : Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(builder.context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                picked.clear();
                picked.set(year, month, dayOfMonth);
                if (builder.listener != null) {
                    builder.listener.onTimeSelect(picked.getTime(), view);
                }
            }
        }, initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH));
        if (builder.rangeStart != null) {
            dialog.getDatePicker().setMinDate(builder.rangeStart.getTimeInMillis());
        }
        if (builder.rangeEnd != null) {
            dialog.getDatePicker().setMaxDate(builder.rangeEnd.getTimeInMillis());
        }
        dialog.show();
    }

    public static class Builder {

        private final Context context;
        private final OnTimeSelectListener listener;
        private Calendar date;
        private Calendar rangeStart;
        private Calendar rangeEnd;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** YEAR_MONTH_DAY is the only type, which the date dialog always shows. */
        public Builder setType(Type type) {
            return this;
        }

        /** The date dialog shows its own field labels. */
        public Builder setLabel(String year, String month, String day, String hours, String minutes, String seconds) {
            return this;
        }

        /** Styling of the wheel picker; the platform dialog keeps its theme's look. */
        public Builder setDividerColor(int dividerColor) {
            return this;
        }

        /** Styling of the wheel picker; the platform dialog keeps its theme's look. */
        public Builder setContentSize(int contentSize) {
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.rangeStart = startDate;
            this.rangeEnd = endDate;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
