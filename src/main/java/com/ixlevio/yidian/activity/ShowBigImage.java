/*
 * Displays a single remote image full screen under a titled bar. It sends no request and returns
 * nothing to the caller.
 */
package com.ixlevio.yidian.activity;

import android.os.Bundle;
import android.view.View;

import com.ixlevio.yidian.R;
import com.lizhi.library.widget.LZImageView;

/**
 * Shows the image of extra "remotepath" full screen; a tap closes it.
 */
public class ShowBigImage extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_big_image);
        initTitle("查看图片");
        // Nothing is loaded through a store here, so the overlay is hidden straight away.
        loadingLayout.setVisibility(View.GONE);
        LZImageView imageView = (LZImageView) findViewById(R.id.image_view);
        imageView.displayImage(getIntent().getStringExtra("remotepath"));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
