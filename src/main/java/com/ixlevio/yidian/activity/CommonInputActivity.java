/*
 * Edits one text value for the caller. Title, hint, starting text and a multiline flag come from
 * the intent extras, and the title bar's confirm text returns the current value as the content
 * extra with RESULT_OK. The content field tracks the edit text through onChildTextChanged.
 */
package com.ixlevio.yidian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import butterknife.InjectView;

import com.ixlevio.yidian.R;
import com.lizhi.library.widget.LZToast;

public class CommonInputActivity extends BaseActivity {

    @InjectView(R.id.content_view)
    EditText contentView;

    protected String content;
    protected String hint;
    protected String title;
    protected boolean mutiline; //是否多行
    protected boolean saveSuccesss;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_input);
        // getExtras returns null when the intent carries no extras, so callers must pass them; an
        // absent mutiline reads as false.
        Bundle bundle = getIntent().getExtras();
        content = bundle.getString("content");
        hint = bundle.getString("hint");
        title = bundle.getString("title");
        mutiline = bundle.getBoolean("mutiline");
        initView();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    private void initView() {
        initTitle(title);
        titleBar.setRightText("确定");
        titleBar.setRightTextViewOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("content",content);
                // Only for one specific title is an empty value refused with a toast; any other
                // title accepts empty content and returns it.
                if (title.equals("店铺名称") && TextUtils.isEmpty(content)) {
                    LZToast.getInstance(mContext).showToast("店铺名称不能为空");
                } else {
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        contentView.setHint(hint);
        contentView.addTextChangedListener(new EditInputTextListener());
        // Puts the cursor after prefilled text, for example at index 5 for a five-character value.
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
            contentView.setSelection(content.length());
        }
        if (mutiline) {
            contentView.setLines(4);
            contentView.setGravity(Gravity.TOP);
        }
    }

    /**
     * Copies the whole current text into content on each change, so the confirm click returns what
     * the field shows.
     */
    @Override
    protected void onChildTextChanged(CharSequence s, int start, int before, int count) {
        super.onChildTextChanged(s, start, before, count);
        content = contentView.getText().toString();
    }
}
