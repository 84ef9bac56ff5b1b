/*
 * Fills delivery goods rows from ORDER_GOODS items and reports scan-button taps through a
 * ScanListener. getView reuses a ButterKnife-bound ViewHolder kept in the row's tag, writes
 * picture, name, spec, quantity and a filtered list of QR codes, then returns the row through the
 * superclass's getView. The listener is one field that setScanListener replaces; taps made while
 * it is null do nothing.
 */
package com.ixlevio.yidian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.bean.ORDER_GOODS;
import com.lizhi.library.widget.LZImageView;

import info.hoang8f.widget.FButton;

import java.util.List;

public class DeliveryGoodsAdapter extends ListBaseAdapter<ORDER_GOODS> {

    private ScanListener scanListener;

    public DeliveryGoodsAdapter(Context context, List<ORDER_GOODS> arrays) {
        super(context, arrays);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public Object getItem(int i) {
        return super.getItem(i);
    }

    @Override
    public long getItemId(int i) {
        return super.getItemId(i);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when there is no view to reuse; otherwise the holder stored
        // in the tag is taken back, so the view lookups happen once per row view.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.delivery_goods_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ORDER_GOODS bean = arrays.get(position);
        viewHolder.goodsImageView.displayImage(bean.getGoods_pic());
        viewHolder.goodsNameView.setText(bean.getGoods_name());
        viewHolder.specView.setText("规格 " + bean.getSpec());
        viewHolder.num.setText("×" + bean.getQuantity());
        // Codes are comma separated, and only every (packages + 1)-th one is shown, one per line.
        // With packages "2" and codes "a,b,c,d,e", indices 0 and 3 match, giving "a\nd\n" and then
        // "a\nd" once the last newline is cut. Index 0 always matches, so the first code is kept
        // whenever the split yields any code.
        if (!bean.getQrcode().equals("")) {
            String qr = "";
            String codeStr[] = bean.getQrcode().split(",");
            for (int i = 0; i < codeStr.length; i++) {
                if (i % (Integer.valueOf(bean.getPackages()) + 1) == 0) {
                    qr = qr + codeStr[i] + "\n";
                }
            }
            qr = qr.substring(0, qr.length() - 1);
            viewHolder.qrcodeView.setText(qr);
        } else {
            // Cleared explicitly so a recycled row does not keep the previous item's codes.
            viewHolder.qrcodeView.setText("");
        }
        // The listener is set again on every bind, so the captured position matches the item now
        // shown and not the one the recycled view held before.
        viewHolder.scanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scanListener != null) {
                    scanListener.onScan(position);
                }
            }
        });
        return super.getView(position, convertView, parent);
    }

    public ScanListener getScanListener() {
        return scanListener;
    }

    public void setScanListener(ScanListener scanListener) {
        this.scanListener = scanListener;
    }

    public interface ScanListener {
        public void onScan(int position);
        public void onEdit(int position, String qrCode);
    }

    class ViewHolder {

        @InjectView(R.id.goods_image_view)
        LZImageView goodsImageView;
        @InjectView(R.id.goods_name_view)
        TextView goodsNameView;
        @InjectView(R.id.spec_view)
        TextView specView;
        @InjectView(R.id.qr_code_view)
        TextView qrcodeView;
        @InjectView(R.id.scan_btn)
        FButton scanBtn;
        @InjectView(R.id.num)
        TextView num;


        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
