/*
 * Shows GOODS items as factory goods rows and turns taps on a row's four bind buttons into a
 * single callback, bind(position, n), with n from 1 to 4. getRealView reuses the ButterKnife-bound
 * holder from the view tag, writes the picture, the name with its id and the scanned count, then
 * attaches the four listeners. The callback is whatever setButtonClick last received, and it must
 * be set before any button is tapped because the click handlers call it directly.
 */
package com.ixlevio.yidian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.bean.GOODS;
import com.lizhi.library.widget.LZImageView;

import info.hoang8f.widget.FButton;

import java.util.List;

public class FactoryGoodsAdapter extends ListBaseAdapter<GOODS> {

    private buttonClick _buttonClick;

    public FactoryGoodsAdapter(Context context, List arrays) {
        super(context, arrays);
    }

    @Override
    protected View getRealView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.factory_goods_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        GOODS bean = arrays.get(position);
        viewHolder.img.displayImage(bean.getDefault_pic());
        // The id is appended to the name; for example, name "Bolt" with id 12 gives "Bolt(编号:12)".
        viewHolder.content.setText(bean.getName() + "(" + "编号:" + bean.getId() + ")");
        viewHolder.scanNum.setText("已扫描:" + bean.getNum());

        // Listeners are replaced on each bind, so a recycled row reports its current position; the
        // second argument tells the four buttons apart.
        viewHolder.firstBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _buttonClick.bind(position,1);
            }
        });
        viewHolder.secondBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _buttonClick.bind(position,2);
            }
        });
        viewHolder.thirdBing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _buttonClick.bind(position,3);
            }
        });
        viewHolder.fourBing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _buttonClick.bind(position,4);
            }
        });
        // The filled view itself is returned, unlike DeliveryGoodsAdapter, which passes its view
        // on to the superclass's getView.
        return convertView;
    }


    public buttonClick getButtonClick() {
        return _buttonClick;
    }

    public void setButtonClick(buttonClick _buttonClick) {
        this._buttonClick = _buttonClick;
    }

    public interface buttonClick{
        public void bind(int position,int bind);
    }

    class ViewHolder {

        @InjectView(R.id.img)
        LZImageView img;

        @InjectView(R.id.content)
        TextView content;

        @InjectView(R.id.scan_num)
        TextView scanNum;

        @InjectView(R.id.first_bind)
        FButton firstBind;

        @InjectView(R.id.second_bind)
        FButton secondBind;

        @InjectView(R.id.third_bind)
        FButton thirdBing;

        @InjectView(R.id.four_bind)
        FButton fourBing;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
