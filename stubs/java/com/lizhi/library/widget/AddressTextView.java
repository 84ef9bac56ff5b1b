// Stand-in for the vendored com.lizhi.library address picker: a TextView that, when tapped, asks
// for province, city and district in turn from a small region list kept here.
package com.lizhi.library.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class AddressTextView extends TextView {
    /** province|city:district,district|city:district,... */
    private static final String[] REGIONS = {
            "北京市|北京市:东城区,西城区,朝阳区,海淀区",
            "上海市|上海市:黄浦区,徐汇区,静安区,浦东新区",
            "广东省|广州市:天河区,越秀区,海珠区|深圳市:福田区,南山区,罗湖区",
            "浙江省|杭州市:上城区,西湖区,滨江区|宁波市:海曙区,江北区,鄞州区",
            "四川省|成都市:锦江区,青羊区,武侯区|绵阳市:涪城区,游仙区",
    };
    private String province;
    private String city;
    private String district;

    public AddressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] provinces = new String[REGIONS.length];
                for (int i = 0; i < REGIONS.length; i++) {
                    provinces[i] = REGIONS[i].split("\\|")[0];
                }
                choose("省份", provinces, new Picked() {
                    @Override
                    public void picked(int p, String value) {
                        chooseCity(REGIONS[p].split("\\|"));
                    }
                });
            }
        });
    }

    private void chooseCity(final String[] parts) {
        String[] cities = new String[parts.length - 1];
        for (int i = 1; i < parts.length; i++) {
            cities[i - 1] = parts[i].split(":")[0];
        }
        choose("城市", cities, new Picked() {
            @Override
            public void picked(int c, final String cityName) {
                choose("区县", parts[c + 1].split(":")[1].split(","), new Picked() {
                    @Override
                    public void picked(int d, String districtName) {
                        province = parts[0];
                        city = cityName;
                        district = districtName;
                        setText(province + city + district);
                    }
                });
            }
        });
    }

    private interface Picked {
        void picked(int index, String value);
    }

    private void choose(String title, final String[] items, final Picked picked) {
        new AlertDialog.Builder(getContext()).setTitle(title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        picked.picked(which, items[which]);
                    }
                }).show();
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
