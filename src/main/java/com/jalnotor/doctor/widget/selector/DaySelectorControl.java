/*
 * Drives a three-column year/month/day picker built on SelectorControl. The constructor fills the
 * year column with the 151 years from 150 years ago through the current year, and the month column
 * with 1 to 12. It then wires listeners so that any year or month selection rebuilds the day
 * column through setDay. setDay is the single place day items are created, which keeps the day
 * column matched to the chosen year and month.
 */
package com.jalnotor.doctor.widget.selector;

import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;

public class DaySelectorControl extends SelectorControl {

    private ArrayList<DateItem> yearItems = new ArrayList<>();
    private ArrayList<DateItem> monthItems = new ArrayList<>();
    private ArrayList<DateItem> dayItems = new ArrayList<>();
    private DateItem year;
    private DateItem month;
    private DateItem day;
    private int startYear;

    public DaySelectorControl(Context context, ResultHandler resultHandler) {
        super(context, resultHandler);
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        startYear = currentYear - 150;
        for (int i = startYear; i <= currentYear; i++) {
            yearItems.add(new DateItem(i, "年"));
        }
        for (int i = 1; i <= 12; i++) {
            monthItems.add(new DateItem(i, "月"));
        }
        // Listeners are attached before the columns are filled. The year and month fields must be
        // assigned before the first setDay call below, because setDay's callers read them.
        addListener(yearOnSelectListener, monthOnSelectListener, dayOnSelectListener);
        year = yearItems.get(0);
        month = monthItems.get(0);
        setItems1(yearItems);
        setItems2(monthItems);
        setDay(year.date, month.date - 1);
    }

    public int getStartYear() {
        return startYear;
    }

    /**
     * Takes a zero-based month, as Calendar does, which is why callers pass month.date - 1.
     * Setting day 1 keeps the date from rolling into the next month when today's day number is
     * past the target month's last day.
     */
    public void setDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, 1);
        dayItems.clear();
        // Number of days in the chosen month, for example 29 for a leap-year February (month 1)
        // and 28 otherwise.
        int dayCount = calendar.getActualMaximum(Calendar.DATE);
        for (int i = 0; i < dayCount; i++) {
            dayItems.add(new DateItem(i + 1, "日"));
        }
        setItems3(dayItems);
        // The day column is reset to its first entry after every rebuild, so a previous day choice
        // is lost whenever the year or month changes.
        pickerView3.setSelected(0);
    }

    private PickerView.OnSelectListener yearOnSelectListener = new PickerView.OnSelectListener() {
        @Override
        public void onSelect(PickerView.Item item) {
            year = (DateItem) item;
            setDay(year.date, month.date-1);
        }
    };

    private PickerView.OnSelectListener monthOnSelectListener = new PickerView.OnSelectListener() {
        @Override
        public void onSelect(PickerView.Item item) {
            month = (DateItem) item;
            setDay(year.date, month.date-1);
        }
    };

    private PickerView.OnSelectListener dayOnSelectListener = new PickerView.OnSelectListener() {
        @Override
        public void onSelect(PickerView.Item item) {
            day = (DateItem) item;
        }
    };

    /**
     * Picker item holding a number and a suffix; getText joins the two with no separator.
     */
    public static class DateItem implements PickerView.Item {
        private String tail;
        public int date;

        public DateItem(int date, String tail) {
            this.date = date;
            this.tail = tail;
        }
        @Override
        public String getText() {
            return date + tail;
        }
    }
}
