/*
 * Lists GOODS items for selection and marks the chosen ones with a check image. getRealView reuses
 * the ButterKnife-bound holder kept in the row's tag, shows the picture, name and an id label, and
 * sets the check image's visibility from the item's isSelect flag. The adapter keeps no selection
 * state of its own, so selection lives in the GOODS objects.
 */
package com.ixlevio.yidian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.bean.GOODS;
import com.lizhi.library.widget.LZImageView;

import java.util.List;

public class FactorySelectGoodsAdapter extends ListBaseAdapter<GOODS>{

    public FactorySelectGoodsAdapter(Context context, List arrays) {
        super(context, arrays);
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null){
            convertView = View.inflate(mContext, R.layout.factory_select_goods_item,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        GOODS bean = arrays.get(position);
        viewHolder.img.displayImage(bean.getDefault_pic());
        viewHolder.content.setText(bean.getName());
        viewHolder.goodsId.setText("(" + "编号:" + bean.getId() + ")");
        // Both branches set visibility, so a recycled row never keeps an old mark. INVISIBLE
        // rather than GONE keeps the image's space, so the row layout does not shift when the
        // selection changes.
        if(bean.isSelect()){
            viewHolder.checkBox.setVisibility(View.VISIBLE);
        }else{
            viewHolder.checkBox.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    public class ViewHolder{

        @InjectView(R.id.check_button)
        ImageView checkBox;

        @InjectView(R.id.img)
        LZImageView img;

        @InjectView(R.id.content)
        TextView content;

        @InjectView(R.id.goods_id)
        TextView goodsId;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
