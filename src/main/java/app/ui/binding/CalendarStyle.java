/*
 * Holds eight values under calendar-style names, filled by one of two constructors. The Context
 * constructor reads them from the theme's materialCalendarStyle attribute, while the other stores
 * eight views of a layout as passed in, so the fields are typed Object to take either kind.
 */
package app.ui.binding;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import app.garviria.R;
import app.style.AttributeResolver;
import app.style.ColorResolver;
import app.viewmodel.FragmentViewModels;

public final class CalendarStyle {
    public final Object dayStyle;

    public final Object yearStyle;
    public final Object invalidDayStyle;
    public final Object todayStyle;
    public final Object monthTitleStyle;
    public final Object selectedDayStyle;
    public final Object rangeStyle;
    public final Object dividerPaint;

    public CalendarStyle(Context context) {
        // The attribute is resolved to a style resource id, which is then read with
        // FragmentViewModels.materialCalendarAttrs; the indexes below are positions in that array.
        int calendarStyle = AttributeResolver.resolve(R.attr.materialCalendarStyle, context, com.google.android.material.datepicker.f_2.class.getCanonicalName()).data;
        int[] attrs = FragmentViewModels.materialCalendarAttrs;
        TypedArray array = context.obtainStyledAttributes(calendarStyle, attrs);
        // A missing entry yields resource id 0, which is still passed with the context to
        // com.google.android.material.datepicker.b_2.a.
        this.dayStyle = com.google.android.material.datepicker.b_2.a(context, array.getResourceId(3, 0));
        this.yearStyle = com.google.android.material.datepicker.b_2.a(context, array.getResourceId(1, 0));
        this.invalidDayStyle = com.google.android.material.datepicker.b_2.a(context, array.getResourceId(2, 0));
        this.todayStyle = com.google.android.material.datepicker.b_2.a(context, array.getResourceId(4, 0));
        // Index 6 is read as a colour list only to take its default colour for the divider paint.
        ColorStateList paintColors = ColorResolver.getColorStateList(context, array, 6);
        this.monthTitleStyle = com.google.android.material.datepicker.b_2.a(context, array.getResourceId(8, 0));
        this.selectedDayStyle = com.google.android.material.datepicker.b_2.a(context, array.getResourceId(7, 0));
        this.rangeStyle = com.google.android.material.datepicker.b_2.a(context, array.getResourceId(9, 0));
        Paint paint = new Paint();
        this.dividerPaint = paint;
        ((Paint) paint).setColor(paintColors.getDefaultColor());
        // Must come after the last read, since a TypedArray cannot be used once recycled.
        array.recycle();
    }

    public CalendarStyle(final NestedScrollView rootView, final ImageButton invalidDayStyle, final TextView monthTitleStyle, final LinearLayout selectedDayStyle, final LinearLayout rangeStyle, final LinearLayout yearStyle, final LinearLayout dividerPaint, final ImageButton todayStyle) {
        // rootView lands in dayStyle; every other view goes to the field named like its parameter.
        this.dayStyle = rootView;
        this.invalidDayStyle = invalidDayStyle;
        this.monthTitleStyle = monthTitleStyle;
        this.selectedDayStyle = selectedDayStyle;
        this.rangeStyle = rangeStyle;
        this.yearStyle = yearStyle;
        this.dividerPaint = dividerPaint;
        this.todayStyle = todayStyle;
    }
}
