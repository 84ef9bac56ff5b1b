/*
 * Distributor management screen with four ViewPager pages, each a DistributorFragment created with
 * a different string argument and chosen through a group of four radio buttons. The title bar
 * opens a search screen. The check entry opens the apply list and is shown only to factory users,
 * and a dot beside it shows whether the stored notify count is positive. invite builds share
 * content from the stored user and its shop id and shows it in a share dialog, which onResume
 * dismisses. The stored user is read in onCreate after the view is built.
 */
package com.ixlevio.yidian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.InjectView;
import butterknife.OnClick;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.bean.ShareContent;
import com.ixlevio.yidian.bean.USER;
import com.ixlevio.yidian.fragment.DistributorFragment;
import com.ixlevio.yidian.utils.YSharePreference;
import com.ixlevio.yidian.view.ShareDialog;

import java.util.ArrayList;

public class DistributorActivity extends BaseActivity {

    @InjectView(R.id.button_group)
    RadioGroup buttonGroup;
    @InjectView(R.id.button1)
    RadioButton button1;
    @InjectView(R.id.button2)
    RadioButton button2;
    @InjectView(R.id.button3)
    RadioButton button3;
    @InjectView(R.id.button4)
    RadioButton button4;
    @InjectView(R.id.check_dot)
    View checkDot;
    @InjectView(R.id.check)
    View check;

    private ShareDialog shareDialog;
    /**
     * Loaded in onCreate and used by invite. invite needs a stored user that has a shop, since it
     * reads the name and the shop id.
     */
    private USER user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distributor);
        initView();
        user = YSharePreference.getInstance().getUser();
    }

    private void initView() {
        if ( YSharePreference.getInstance().getUser() != null) {
            // Only factories see the check entry. With no stored user, its visibility stays
            // as the layout defines it.
            if (YSharePreference.getInstance().getUser().getMember_type() == USER.Type.toInteger(USER.Type.FACTORY)) {
                check.setVisibility(View.VISIBLE);
            } else {
                check.setVisibility(View.GONE);
            }
        }
        initTitle("渠道商管理");
        titleBar.setRightText("查找");
        titleBar.setRightTextViewOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SearchActivity.class);
                startActivity(intent);
            }
        });
        // The order fragments are added in fixes which page index each radio button selects, 0
        // through 3.
        distributorFragment1 = DistributorFragment.newInstance("s.id");
        distributorFragment2 = DistributorFragment.newInstance("resellers");
        distributorFragment3 = DistributorFragment.newInstance("orders");
        distributorFragment4 = DistributorFragment.newInstance("total_income");
        fragments.add(distributorFragment1);
        fragments.add(distributorFragment2);
        fragments.add(distributorFragment3);
        fragments.add(distributorFragment4);

        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
        final ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // With four pages, a limit of 4 keeps every other page alive, so switching tabs does not
        // rebuild the fragments.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(viewPagerAdapter);
        // The button is checked before the listener is attached, so this triggers no page switch;
        // the pager already starts at page 0.
        button1.setChecked(true);
        buttonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Pages switch without animation, and any other checked id is ignored.
                switch (checkedId) {
                    case R.id.button1:
                        viewPager.setCurrentItem(0,false);
                        break;
                    case R.id.button2:
                        viewPager.setCurrentItem(1,false);
                        break;
                    case R.id.button3:
                        viewPager.setCurrentItem(2,false);
                        break;
                    case R.id.button4:
                        viewPager.setCurrentItem(3,false);
                        break;
                    default:
                        break;
                }
            }
        });

        // Sets the initial dot state; onResume repeats this check so the dot follows the count
        // after returning to the screen.
        if (YSharePreference.getInstance().getIndex_notify() > 0) {
            checkDot.setVisibility(View.VISIBLE);
        } else {
            checkDot.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.invite)
    public void invite() {
        shareDialog = new ShareDialog(mContext, R.style.MyDialogStyle);
        ShareContent shareContent = new ShareContent();
        // The message includes the stored user's name, and the link carries the shop id as its
        // code parameter.
        shareContent.content = "邀请您成为" + user.getName()
                + "的优必上渠道商";
        shareContent.imageUrl = "http://app.example//images/logo1.png";
        shareContent.url = "http://app.example/wap.php?tpl=invite.code&code=" + user.getShop().getId();

        shareContent.title = "优必上";
        shareDialog.setShareContent(shareContent);
        shareDialog.show();
    }
    /**
     * fragments is created with the activity and filled once in initView; the pager adapter is
     * handed that list as its item source.
     */
    DistributorFragment distributorFragment1;
    DistributorFragment distributorFragment2;
    DistributorFragment distributorFragment3;
    DistributorFragment distributorFragment4;
    ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Serves pages straight from the given list: getItem returns the element at position and
     * getCount returns the list size, four here.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> fragments;

        public ViewPagerAdapter( FragmentManager fm ,ArrayList<Fragment> fragments) {
            super( fm );
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem( int position ) {
            return fragments.get( position );
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes any share dialog left from an earlier invite when the screen comes back.
        if(shareDialog != null) {
            shareDialog.dismiss();
        }
        if (YSharePreference.getInstance().getIndex_notify() > 0) {
            checkDot.setVisibility(View.VISIBLE);
        } else {
            checkDot.setVisibility(View.GONE);
        }
    }

    /**
     * Bound to the check view's click; opens the distributor apply list with no extras.
     */
    @OnClick(R.id.check)
    public void check() {
        Intent intent = new Intent(mContext, DistributorApplyListActivity.class);
        startActivity(intent);
    }
}
