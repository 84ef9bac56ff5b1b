/*
 * Shows a list of Message objects as rows with content, time and a read-state dot, and reports
 * taps on a row's delete button. getRealView inflates or reuses a row, binds text from the message
 * and picks colors and dot by the readed flag. It then wires the delete button to delCallBack with
 * the row position. The callback is read when the button is tapped, so setDelCallBack can be
 * called after rows are already shown.
 */
package com.ixlevio.yidian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.bean.Message;
import com.ixlevio.yidian.callback.DelCallBack;

import java.util.List;

public class MyMessageAdapter extends ListBaseAdapter<Message> {

    public DelCallBack delCallBack;

    public MyMessageAdapter(Context context, List arrays) {
        super(context, arrays);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        return super.getView(position, convertView, parent);
    }

    @Override
    protected View getRealView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A fresh row gets a ViewHolder stored as its tag, and a reused row hands back the holder
        // built when it was first inflated, so each row view is inflated and looked up only once.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.my_message_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Message message = arrays.get(position);
        viewHolder.messageView.setText(message.getContent());
        viewHolder.timeView.setText(message.getAdd_time());

        String readed = arrays.get(position).getReaded();
        // readed must be non-null, as a switch on a null String throws. Values other than "0" and
        // "1" leave the colors and dot set by whatever message last used this row view.
        switch (readed) {
            case "0":
                viewHolder.messageView.setTextColor(mContext.getResources().getColor(R.color.font_black));
                viewHolder.timeView.setTextColor(mContext.getResources().getColor(R.color.font_black));
                viewHolder.messageDot.setImageResource(R.drawable.red_circle);
                break;
            case "1":
                viewHolder.messageView.setTextColor(mContext.getResources().getColor(R.color.font_gray));
                viewHolder.timeView.setTextColor(mContext.getResources().getColor(R.color.font_gray));
                viewHolder.messageDot.setImageResource(R.drawable.gray_circle);
                break;
            default:
                break;
        }

        // A new listener is set on each bind so a reused row reports its current position, not the
        // one it was first built for.
        viewHolder.delBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delCallBack != null) {
                    delCallBack.onDel(position);
                }
            }
        });
        return super.getRealView(position, convertView, parent);
    }

    public void setDelCallBack(DelCallBack delCallBack) {
        this.delCallBack = delCallBack;
    }

    class ViewHolder {
        @InjectView(R.id.message_view)
        TextView messageView;
        @InjectView(R.id.message_time)
        TextView timeView;
        @InjectView(R.id.message_dot)
        ImageView messageDot;
        @InjectView(R.id.del_btn)
        LinearLayout delBtn;


        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
