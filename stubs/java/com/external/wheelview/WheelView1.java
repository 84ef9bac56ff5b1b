// Stand-in for the wheel picker view: a scrolling column of items with `offset` blank rows above
// and below; tapping an item selects it and reports it to the listener.
package com.external.wheelview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

public class WheelView1 extends ScrollView {
    private final LinearLayout column;
    private int offset;
    private OnWheelViewListener listener;

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    public WheelView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    public void setItems(final List<String> items) {
        column.removeAllViews();
        int rowHeight = (int) (40 * getResources().getDisplayMetrics().density);
        for (int i = -offset; i < items.size() + offset; i++) {
            final int index = i;
            final TextView row = new TextView(getContext());
            row.setGravity(Gravity.CENTER);
            if (i >= 0 && i < items.size()) {
                row.setText(items.get(i));
                // Only a tap selects a row in this stub, and scrolling selects nothing, whereas
                // the library's wheel selects the row that comes to rest in the middle.
                row.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        select(row);
                        if (listener != null) {
                            listener.onSelected(index, items.get(index));
                        }
                    }
                });
            }
            column.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
        }
        if (!items.isEmpty()) {
            select(column.getChildAt(offset));
        }
    }

    private void select(View selected) {
        for (int i = 0; i < column.getChildCount(); i++) {
            View row = column.getChildAt(i);
            ((TextView) row).setTextColor(row == selected ? Color.rgb(11, 160, 244) : Color.GRAY);
        }
    }
}
