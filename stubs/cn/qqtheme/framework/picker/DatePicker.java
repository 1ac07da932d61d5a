// Stand-in for AndroidPicker (cn.qqtheme.framework), which no registry here serves: only the members this app calls.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * Year-month picker: a dialog with a year wheel and a month wheel (1-12) between two lines. OK hands the year and
 * the zero-padded month ("2024", "03") to the listener set at that moment.
 */
public class DatePicker {
    public static final int YEAR_MONTH = 1;

    private final Activity activity;
    private int startYear;
    private int endYear;
    private int selectedYear;
    private int selectedMonth;
    private OnDatePickListener onDatePickListener;
    private int textColorFocus = 0xFF333333;
    private int cancelTextColor = 0xFF666666;
    private int submitTextColor = 0xFF333333;
    private int textSize = 16;
    private int cancelTextSize = 16;
    private int submitTextSize = 16;
    private int topLineColor = 0xFFDDDDDD;
    private int lineColor = 0xFFDDDDDD;
    private int labelTextColor = 0xFF333333;

    public interface OnDatePickListener {
    }

    public interface OnYearMonthPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month);
    }

    public DatePicker(Activity activity, int mode) {
        // AndroidPicker's DatePicker also builds year-month-day and month-day pickers, but this
        // stub throws for every mode except YEAR_MONTH.
        if (mode != YEAR_MONTH) {
            throw new IllegalArgumentException("only YEAR_MONTH is supported");
        }
        this.activity = activity;
        Calendar now = Calendar.getInstance();
        startYear = endYear = selectedYear = now.get(Calendar.YEAR);
        selectedMonth = now.get(Calendar.MONTH) + 1;
    }

    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    public void setSelectedItem(int year, int month) {
        selectedYear = year;
        selectedMonth = month;
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        onDatePickListener = listener;
    }

    /** NumberPicker draws all its numbers in one color, so only the focus color is used. */
    public void setTextColor(int textColorFocus, int textColorNormal) {
        this.textColorFocus = textColorFocus;
    }

    public void setCancelTextColor(int cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
    }

    public void setSubmitTextColor(int submitTextColor) {
        this.submitTextColor = submitTextColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setCancelTextSize(int cancelTextSize) {
        this.cancelTextSize = cancelTextSize;
    }

    public void setSubmitTextSize(int submitTextSize) {
        this.submitTextSize = submitTextSize;
    }

    public void setTopLineColor(int topLineColor) {
        this.topLineColor = topLineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setLabelTextColor(int labelTextColor) {
        this.labelTextColor = labelTextColor;
    }

    public void show() {
        int minYear = Math.min(startYear, endYear);
        int maxYear = Math.max(startYear, endYear);
        final NumberPicker yearPicker = wheel(minYear, maxYear, clamp(selectedYear, minYear, maxYear));
        final NumberPicker monthPicker = wheel(1, 12, clamp(selectedMonth, 1, 12));

        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        row.addView(yearPicker);
        row.addView(label("年"));
        row.addView(monthPicker);
        row.addView(label("月"));

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(line(topLineColor));
        content.addView(row);
        content.addView(line(lineColor));

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(content)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedYear = yearPicker.getValue();
                        selectedMonth = monthPicker.getValue();
                        if (onDatePickListener instanceof OnYearMonthPickListener) {
                            ((OnYearMonthPickListener) onDatePickListener).onDatePicked(
                                    String.valueOf(selectedYear), String.format(Locale.CHINA, "%02d", selectedMonth));
                        }
                    }
                })
                .create();
        dialog.show();
        styleButton(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), cancelTextColor, cancelTextSize);
        styleButton(dialog.getButton(DialogInterface.BUTTON_POSITIVE), submitTextColor, submitTextSize);
    }

    private NumberPicker wheel(int min, int max, int value) {
        NumberPicker picker = new NumberPicker(activity);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setWrapSelectorWheel(false);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Below API 29, NumberPicker has no text color or size setters. There the wheels keep the
        // platform style, setTextColor has no visible effect, and setTextSize reaches only the
        // labels. AndroidPicker draws its own wheels and colors them on every version.
        if (Build.VERSION.SDK_INT >= 29) {
            picker.setTextColor(textColorFocus);
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                    activity.getResources().getDisplayMetrics()));
        }
        return picker;
    }

    private TextView label(String text) {
        TextView label = new TextView(activity);
        label.setText(text);
        label.setTextColor(labelTextColor);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        int padding = dp(8);
        label.setPadding(padding, 0, padding, 0);
        return label;
    }

    private View line(int color) {
        View line = new View(activity);
        line.setBackgroundColor(color);
        line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, dp(0.5f))));
        return line;
    }

    private static void styleButton(Button button, int color, int sizeSp) {
        if (button != null) {
            button.setTextColor(color);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
