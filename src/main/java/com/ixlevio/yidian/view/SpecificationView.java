/*
 * Edits a list of SPEC entries as stacked rows, each with name, price, original price and stock
 * fields and a delete button. specs, specViews and contentView's children are kept in the same
 * order, so one index addresses a row in all three. Adding appends to each, and deleting removes
 * the same index from each. Each field's TextWatcher looks up its row's current index and passes
 * the text to textWatch, which writes it into that SPEC. The view registers itself as its
 * item-click listener, so a delete tap removes the row unless another listener replaces it.
 */
package com.ixlevio.yidian.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.bean.SPEC;
import com.ixlevio.yidian.callback.OnAddSpecListener;
import com.ixlevio.yidian.callback.OnEmptyListener;
import com.ixlevio.yidian.callback.OnItemClickListener;
import com.lizhi.library.utils.LZUtils;

import java.util.ArrayList;
import java.util.List;

public class SpecificationView extends LinearLayout implements OnItemClickListener {
    @InjectView(R.id.content_view)
    LinearLayout contentView;
    private OnItemClickListener onItemClickListener;
    private OnEmptyListener onEmptyListener;
    private OnAddSpecListener onAddSpecListener;
    /**
     * Index i here matches index i in specViews and child i of contentView; any change must be
     * made to all three together.
     */
    private List<SPEC> specs = new ArrayList<>();
    private List<View> specViews = new ArrayList<>();
    /**
     * Writes each edit into the SPEC at that row's position. Empty price or stock text, or text
     * that is not yet a number (such as a lone "."), keeps the previous value.
     */
    private SpecTextWatch textWatch = new SpecTextWatch() {
        @Override
        public void onTextWatch(int postion, InputType type, String content) {
            // postion is the row's current child index in contentView, which stays equal to its
            // specs index because removals shift both alike.
            SPEC spec = specs.get(postion);
            try {
                switch (type) {
                    case NAME:
                        spec.setSpec(content);
                        break;
                    // The PRICE field writes special_price and ORIGIN_PRICE writes price, matching
                    // how initItemView fills the two fields.
                    case PRICE:
                        if (!TextUtils.isEmpty(content)) {
                            spec.setSpecial_price(Float.valueOf(content));
                        }
                        break;
                    case ORIGIN_PRICE:
                        if (!TextUtils.isEmpty(content)) {
                            spec.setPrice(Float.valueOf(content));
                        }
                        break;
                    case STOCK:
                        if (!TextUtils.isEmpty(content)) {
                            // Integer.valueOf rejects decimal text such as "3.5", so stock keeps
                            // its previous value until the text is a whole number.
                            spec.setStocks(Integer.valueOf(content));
                        }
                        break;
                }
            } catch (NumberFormatException e) {
                // a partial number: the spec keeps its last value
            }
        }
    };

    public SpecificationView(Context context) {
        super(context);
        initView();
    }

    public SpecificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SpecificationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Passing this as root attaches the inflated layout as a child, so the returned view is
        // this.
        View view = View.inflate(getContext(), R.layout.specification_layout, this);
        // Makes the view its own default delete handler, so onItemClick below runs unless a caller
        // sets another listener.
        setOnItemClickListener(this);
        // contentView stays null until this binding runs, so it must come before any row is added.
        ButterKnife.inject(this, view);
    }

    /**
     * The given SPEC objects are used directly, not copied, so row edits change the caller's
     * objects. Rows from an earlier call are removed first.
     */
    public void initBySpec(List<SPEC> specs) {
        this.specs.clear();
        specViews.clear();
        contentView.removeAllViews();
        // The argument must not be this.specs itself, for example the list from getSpecs: it was
        // cleared above, so the loop would see no entries and all rows would vanish.
        for (int i = 0; i < specs.size(); i++) {
            addSpecView(specs.get(i));
        }
    }

    @OnClick(R.id.add_specification_view)
    public void onAddView() {
        // The listener runs before the row is added, so it still sees specs without the new entry.
        if (onAddSpecListener != null)
            onAddSpecListener.onAddClick();
        addSpecView(new SPEC());
    }

    public void addSpecView(SPEC spec) {
        // Inflated without a parent, so the layout params are built here and given to addView.
        View view = View.inflate(getContext(), R.layout.specification_item, null);
        // The view is appended before initItemView appends the SPEC, keeping both lists the same
        // length.
        specViews.add(view);
        initItemView(view, spec);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, LZUtils.dipToPix(getContext(), 10), 0, 0);
        contentView.addView(view, layoutParams);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.left_in);
        // setAnimation only attaches the animation; the invalidate below triggers the redraw that
        // plays it.
        view.setAnimation(animation);
        invalidate();
    }

    private void initItemView(final View view, SPEC spec) {
        specs.add(spec);
        ImageView delBtn = ((ImageView) view.findViewById(R.id.del_btn));
        delBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is looked up at click time, so it is still right after rows above were
                // deleted.
                int index = contentView.indexOfChild(view);
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(index);
            }
        });
        final TextView nameView = (TextView) view.findViewById(R.id.name_view);
        final TextView priceView = (TextView) view.findViewById(R.id.price_view);
        final TextView originPriceView = (TextView) view.findViewById(R.id.origin_price_view);
        final TextView stockView = (TextView) view.findViewById(R.id.stock_view);
        nameView.setText(spec.getSpec());
        // Numbers are shown by string concatenation: a price of 10f displays as "10.0", and a
        // stock of 5 displays as "5".
        originPriceView.setText("" + spec.getPrice());
        priceView.setText("" + spec.getSpecial_price());
        stockView.setText("" + spec.getStocks());
        // Watchers are attached after the initial setText calls, so filling the fields does not
        // write back into the SPEC.
        nameView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (textWatch != null) {
                    // Climbs three parents from the field to the row's root view, so it depends on
                    // each field sitting exactly three levels below the root in
                    // specification_item.
                    int positon = contentView.indexOfChild(((View) nameView.getParent().getParent().getParent()));
                    textWatch.onTextWatch(positon, InputType.NAME, s.toString());
                }
            }
        });
        priceView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (textWatch != null) {
                    int positon = contentView.indexOfChild(((View) priceView.getParent().getParent().getParent()));
                    textWatch.onTextWatch(positon, InputType.PRICE, s.toString());
                }
            }
        });
        originPriceView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (textWatch != null) {
                    int positon = contentView.indexOfChild(((View) originPriceView.getParent().getParent().getParent()));
                    textWatch.onTextWatch(positon, InputType.ORIGIN_PRICE, s.toString());
                }
            }
        });
        stockView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (textWatch != null) {
                    int positon = contentView.indexOfChild(((View) stockView.getParent().getParent().getParent()));
                    textWatch.onTextWatch(positon, InputType.STOCK, s.toString());
                }
            }
        });

    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OnEmptyListener getOnEmptyListener() {
        return onEmptyListener;
    }

    public void setOnEmptyListener(OnEmptyListener onEmptyListener) {
        this.onEmptyListener = onEmptyListener;
    }

    @Override
    public void onItemClick(int positon) {
        // Removes row positon from the container and both lists at the same index; a positon of -1
        // or past the end throws IndexOutOfBoundsException.
        View view = specViews.get(positon);
        contentView.removeView(view);
        specViews.remove(positon);
        specs.remove(positon);
        // Fires only when this removal left no rows, e.g. deleting the single remaining row.
        if (onEmptyListener != null && specs.size() == 0) {
            onEmptyListener.onEmpty();
        }
    }

    public OnAddSpecListener getOnAddSpecListener() {
        return onAddSpecListener;
    }

    public void setOnAddSpecListener(OnAddSpecListener onAddSpecListener) {
        this.onAddSpecListener = onAddSpecListener;
    }

    /**
     * Returns the live list, so callers see row edits as they happen, and changes they make affect
     * which SPEC each row index reaches.
     */
    public List<SPEC> getSpecs() {
        return specs;
    }

    public void setSpecs(List<SPEC> specs) {
        // Replaces only the backing list; the rows and specViews are not rebuilt, and later edits
        // and deletes index into the new list by row position.
        this.specs = specs;
    }

    /**
     * positon is the row's index in contentView, and type tells which field of that row changed.
     */
    public interface SpecTextWatch {
        public void onTextWatch(int positon, InputType type, String content);
    }

    private enum InputType {
        NAME, PRICE, ORIGIN_PRICE, STOCK;
    }
}
