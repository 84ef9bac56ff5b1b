/*
 * Builds the whole bar in code, so a layout only declares the tag: left and right FrameLayout
 * slots pinned to the edges, and a centred FrameLayout that holds a title or a search field. Each
 * side slot holds an icon and a text, and the setters that show an icon hide the slot's text and
 * the reverse. The back icon finishes the hosting Activity by default. setSearchViewVisible swaps
 * the title for the search field and anchors the centre between the slots by their ids.
 */
package com.ixlevio.yidian.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlevio.yidian.R;

/**
 * Screen title bar: left slot (back icon or text), centre title or search field, right slot (text or icon).
 */
public class TitleBar extends RelativeLayout {

    private ImageView leftIcon;
    private TextView leftText;
    private FrameLayout centerLayout;
    private TextView titleView;
    private EditText searchView;
    private TextView rightText;
    private ImageView rightIcon;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The slots get fixed ids so setSearchViewVisible can place the centre frame between them.
        FrameLayout left = slot(R.id.left_fr, ALIGN_PARENT_LEFT);
        leftIcon = new ImageView(context);
        leftIcon.setImageResource(R.drawable.abc_ic_ab_back_material);
        leftIcon.setScaleType(ImageView.ScaleType.CENTER);
        leftIcon.setVisibility(GONE);
        leftIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes only when the bar's context is an Activity itself; with any other
                // context the default click does nothing.
                if (getContext() instanceof Activity) ((Activity) getContext()).finish();
            }
        });
        // The icon is 48 dp wide and as tall as the bar, and starts hidden like the left text.
        left.addView(leftIcon, new FrameLayout.LayoutParams(dp(48), LayoutParams.MATCH_PARENT));
        leftText = text(15);
        left.addView(leftText, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        FrameLayout right = slot(R.id.right_fr, ALIGN_PARENT_RIGHT);
        rightText = text(15);
        right.addView(rightText, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        rightIcon = new ImageView(context);
        rightIcon.setScaleType(ImageView.ScaleType.CENTER);
        rightIcon.setVisibility(GONE);
        right.addView(rightIcon, new FrameLayout.LayoutParams(dp(48), LayoutParams.MATCH_PARENT));

        // Added after both slots and centred on the whole bar rather than between the slots, so
        // the title stays in the middle whichever side views are shown.
        centerLayout = new FrameLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_IN_PARENT);
        addView(centerLayout, params);
        titleView = text(17);
        // text() hides every view it makes, so the title is shown again here; the side texts stay
        // hidden until a setter shows them.
        titleView.setVisibility(VISIBLE);
        titleView.setSingleLine();
        centerLayout.addView(titleView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        searchView = new EditText(context);
        searchView.setSingleLine();
        searchView.setHint("请输入搜索内容");
        searchView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        searchView.setVisibility(GONE);
        // The field shares the centre frame with the title and starts hidden; only
        // setSearchViewVisible swaps the two.
        centerLayout.addView(searchView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
    }

    private FrameLayout slot(int id, int rule) {
        FrameLayout slot = new FrameLayout(getContext());
        slot.setId(id);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(rule);
        addView(slot, params);
        return slot;
    }

    /**
     * Shared style of the bar's texts: the given sp size, dark grey, centred, 12 dp side padding,
     * and hidden.
     */
    private TextView text(int sp) {
        TextView view = new TextView(getContext());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(Color.parseColor("#333333"));
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(12), 0, dp(12), 0);
        view.setVisibility(GONE);
        return view;
    }

    private int dp(int dp) {
        // dp to px rounded to the nearest pixel: 12 dp at density 1.33 is 15.96, plus 0.5
        // truncates to 16.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * The size is taken in sp, like the 17 sp the title starts with.
     */
    public void setTitleSize(int sp) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    /**
     * Exposes the centre frame so callers can add their own views beside the title and search
     * field.
     */
    public FrameLayout getCenterLayout() {
        return centerLayout;
    }

    public void setSearchViewVisible() {
        titleView.setVisibility(GONE);
        searchView.setVisibility(VISIBLE);
        // Anchors the centre frame between the two slots by their ids and widens it to fill that
        // gap, so the field takes the width the side slots leave.
        LayoutParams params = (LayoutParams) centerLayout.getLayoutParams();
        params.width = LayoutParams.MATCH_PARENT;
        params.addRule(RIGHT_OF, R.id.left_fr);
        params.addRule(LEFT_OF, R.id.right_fr);
        centerLayout.setLayoutParams(params);
    }

    public String getSearchContent() {
        // The typed text with surrounding spaces trimmed; an empty string when nothing was typed.
        return searchView.getText().toString().trim();
    }

    /**
     * Showing the icon hides the left text; setLeftText does the reverse.
     */
    public void setLeftIcon(int resId) {
        leftIcon.setImageResource(resId);
        leftIcon.setVisibility(VISIBLE);
        leftText.setVisibility(GONE);
    }

    /**
     * Changes only the icon; the left text keeps its own visibility.
     */
    public void setLeftIconVisible(int visibility) {
        leftIcon.setVisibility(visibility);
    }

    /**
     * Replaces the default listener that finishes the Activity.
     */
    public void setLeftIconOnClick(OnClickListener listener) {
        leftIcon.setOnClickListener(listener);
    }

    public void setLeftText(String text) {
        leftText.setText(text);
        leftText.setVisibility(VISIBLE);
        leftIcon.setVisibility(GONE);
    }

    /**
     * Sets the left text's listener; the text only takes touches while a setter has made it
     * visible.
     */
    public void setLetfTextViewOnClick(OnClickListener listener) {
        leftText.setOnClickListener(listener);
    }

    /**
     * Showing the text hides the right icon; setRightIcon does the reverse.
     */
    public void setRightText(String text) {
        rightText.setText(text);
        rightText.setVisibility(VISIBLE);
        rightIcon.setVisibility(GONE);
    }

    /**
     * The right text has no listener until one is set here.
     */
    public void setRightTextViewOnClick(OnClickListener listener) {
        rightText.setOnClickListener(listener);
    }

    public void setRightIcon(int resId) {
        rightIcon.setImageResource(resId);
        rightIcon.setVisibility(VISIBLE);
        rightText.setVisibility(GONE);
    }

    /**
     * The right icon has no default listener, unlike the left one.
     */
    public void setRightIconOnClick(OnClickListener listener) {
        rightIcon.setOnClickListener(listener);
    }
}
