/*
 * Shows GOODS items in the same factory_select_goods_item layout as FactorySelectGoodsAdapter, but
 * as a list with no selection mark. getRealView reuses the ButterKnife-bound holder from the row
 * tag, shows the picture, folds the id into the name text, and hides both the check image and the
 * separate id view.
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

public class FactorySelectGoodsAdapter2 extends ListBaseAdapter<GOODS>{

    public FactorySelectGoodsAdapter2(Context context, List arrays) {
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
        // For example, name "Bolt" with id 12 gives "Bolt(编号:12)", so the separate goodsId view
        // carries nothing extra here.
        String contentText = bean.getName() + "(" + "编号:" + bean.getId() + ")";
        viewHolder.content.setText(contentText);
        // Both views are hidden on every bind regardless of isSelect; INVISIBLE keeps their space
        // in the row layout.
        viewHolder.checkBox.setVisibility(View.INVISIBLE);
        viewHolder.goodsId.setVisibility(View.INVISIBLE);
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
