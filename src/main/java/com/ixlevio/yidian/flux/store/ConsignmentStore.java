/*
 * Drives the ship-an-order flow: onAction turns UI actions into REST calls, and when the matching
 * response action arrives it parses the data into fields, sets status and emits a store change.
 * The order's goods list, loaded by the goods-info response, is the shared state. check reads it
 * before the shipment is posted, and getContent and getCustructedQRcodes turn its QR strings into
 * JSON. The code sent by checked-qr-code is held until its reply arrives so it can be copied into
 * the parsed QRCODE. Only one instance exists, made by get.
 */
package com.ixlevio.yidian.flux.store;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ixlevio.yidian.api.RestApi;
import com.ixlevio.yidian.bean.CODES;
import com.ixlevio.yidian.bean.CONSIGNMENT;
import com.ixlevio.yidian.bean.FACTORY_CODE;
import com.ixlevio.yidian.bean.FACTORY_ORDERS;
import com.ixlevio.yidian.bean.GOODS_CODES;
import com.ixlevio.yidian.bean.ORDER_GOODS;
import com.ixlevio.yidian.bean.QRCODE;
import com.ixlevio.yidian.bean.SHIP_COMPANY;
import com.ixlevio.yidian.flux.actions.Action;
import com.ixlevio.yidian.flux.dispatcher.Dispatcher;
import com.ixlevio.yidian.utils.YSharePreference;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONObject;

public class ConsignmentStore extends BaseStore {

    private static ConsignmentStore self;


    //发货
    private CONSIGNMENT consignment;

    /**
     * Null until the goods-info response arrives; getShipCompanyNames needs it set.
     */
    private List<SHIP_COMPANY> ship_companies;
    /**
     * Filled in place on each goods-info response, so a reference taken from getOrderGoodses sees
     * new goods unless setOrderGoodses swaps the list.
     */
    private List<ORDER_GOODS> orderGoodses = new ArrayList<>();

    /**
     * Code sent by the latest checked-qr-code action, kept so its reply can be tagged with it.
     */
    private String code;
    private QRCODE qrcode;

    /**
     * Comma-joined codes from the factory-codes reply; the empty string until one arrives.
     */
    private String codes = "";
    private FACTORY_CODE codeInfo;

    private ConsignmentStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * The first call creates the instance with its dispatcher; later calls return that instance
     * and ignore their argument.
     */
    public static ConsignmentStore get(Dispatcher dispatcher) {
        if (self == null)
            self = new ConsignmentStore(dispatcher);
        return self;
    }


    @Override
    StoreChangeEvent changeEvent() {
        return super.changeEvent();
    }

    @Subscribe
    @Override
    public void onAction(Action action) {
        super.onAction(action);
        // Request actions carry their input under the key data; each reply comes back as an action
        // typed response- followed by the request address, which is why those labels repeat the
        // addresses. Unmatched types send nothing and emit no change.
        switch (action.getType()) {
            case "get-goods-info":
                String orderId = (String) action.getData().get("data");
                RestApi goodsInfoAPI = new RestApi("http://api.vendor.example/api.php?app=member&act=get_shipping_company_and_goods");
                Map<String, String> infoParam = new HashMap<>();
                infoParam.put("order_id", orderId);
                goodsInfoAPI.get(infoParam);
                break;
            case "consignment":
                consignment = (CONSIGNMENT) action.getData().get("data");
                // A failed check sends no request; it reports check-false, with errorMsg already
                // set by check.
                if (!check()) {
                    status = "check-false";
                    emitStoreChange();
                    break;
                }
                RestApi consignmentAPI = new RestApi("http://api.vendor.example/api.php?app=member&act=shop_order_fahuo");
                //构建api接口请求参数
                ObjectMapper om = new ObjectMapper();
                // Jackson turns the bean's properties into the form parameters, so the post body
                // follows the CONSIGNMENT fields.
                Map<String, String> params = om.convertValue(consignment, Map.class);
                consignmentAPI.post(params);
                break;
            case "checked-qr-code":
                this.code = (String) action.getData().get("data");
                RestApi qrcodeAPI = new RestApi("http://api.vendor.example/api.php?app=goods&act=check_qrcode");
                Map<String, String> codeParam = new HashMap<>();
                codeParam.put("qrcode", this.code);
                qrcodeAPI.get(codeParam);
                break;
            case "checked-orders":
                String order_id = (String) action.getData().get("data");
                String client_id = YSharePreference.getInstance().getUser().getShop().getId();
                // getContent reads orderGoodses, so the goods-info reply must have arrived first,
                // and every goods needs a QR string.
                String content = getContent();

                Map<String, String> orderParams = new HashMap<>();
                orderParams.put("clientId", client_id);
                orderParams.put("orderId", order_id);
                orderParams.put("bind", "true");
                orderParams.put("body", content);

                RestApi api = new RestApi("http://api.vendor.example/api.php?app=member&act=factory_orders");
                api.post(orderParams);
                break;
            case "factory-code":
                RestApi api1 = new RestApi("http://api.vendor.example/api.php?app=member&act=factory_code");
                String code = (String) action.getData().get("data");
                Map<String, String> param = new HashMap<>();
                param.put("code", code);
                api1.get(param);
                break;
            case "get-codes":
                String code1 = (String) action.getData().get("data");
                Map<String, String> params1 = new HashMap<>();
                params1.put("code", code1);

                RestApi api2 = new RestApi("http://api.vendor.example/api.php?app=member&act=factory_codes");
                api2.get(params1);
                break;
            case "response-http://api.vendor.example/api.php?app=member&act=get_shipping_company_and_goods":
                Object infoObjet = action.getData().get("data");
                JSONArray shipCompanyJson = ((JSONObject) infoObjet).optJSONArray("shipping_company");
                Type shipType = new TypeToken<List<SHIP_COMPANY>>() {
                }.getType();
                ship_companies = gson.fromJson(shipCompanyJson.toString(), shipType);

                JSONArray goods = ((JSONObject) infoObjet).optJSONArray("goods");
                Type goodsType = new TypeToken<List<ORDER_GOODS>>() {
                }.getType();
                // Cleared and refilled rather than replaced, so holders of the list reference see
                // the new goods.
                orderGoodses.clear();
                List<ORDER_GOODS> list = gson.fromJson(goods.toString(), goodsType);
                orderGoodses.addAll(list);
                status = "http://api.vendor.example/api.php?app=member&act=get_shipping_company_and_goods";
                emitStoreChange();
                break;
            case "response-http://api.vendor.example/api.php?app=goods&act=check_qrcode":
                Object object = action.getData().get("data");
                Type type = new TypeToken<QRCODE>() {
                }.getType();
                qrcode = gson.fromJson(object.toString(), type);
                // The code comes from the field set by the request, not from the reply.
                qrcode.setCode(this.code);
                status = "http://api.vendor.example/api.php?app=goods&act=check_qrcode";
                emitStoreChange();
                break;
            case "response-http://api.vendor.example/api.php?app=member&act=factory_orders":
                status = "http://api.vendor.example/api.php?app=member&act=factory_orders";
                emitStoreChange();
                break;
            case "response-http://api.vendor.example/api.php?app=member&act=factory_code":
                Object response = action.getData().get("data");
                // The reply's string form is parsed as one FACTORY_CODE.
                codeInfo = gson.fromJson(response.toString(), FACTORY_CODE.class);
                status = "http://api.vendor.example/api.php?app=member&act=factory_code";
                emitStoreChange();
                break;
            case "response-http://api.vendor.example/api.php?app=member&act=factory_codes":
                Object data = action.getData().get("data");
                // Reset first so a second reply does not add to the first. Each entry gets a
                // leading comma and the first comma is then cut: [a, b] gives ,a,b and then a,b;
                // an empty list leaves the empty string.
                codes = "";
                List<String> strings = gson.fromJson(data.toString(), new TypeToken<List<String>>() {
                }.getType());
                for (String s : strings) {
                    codes += "," + s;
                }
                if (codes.length() > 0)
                    codes = codes.substring(1);
                status = "http://api.vendor.example/api.php?app=member&act=factory_codes";
                emitStoreChange();
                break;
            case "response-http://api.vendor.example/api.php?app=member&act=shop_order_fahuo":
                status = "http://api.vendor.example/api.php?app=member&act=shop_order_fahuo";
                emitStoreChange();
                break;
        }
    }

    public List<SHIP_COMPANY> getShip_companies() {
        return ship_companies;
    }

    public void setShip_companies(List<SHIP_COMPANY> ship_companies) {
        this.ship_companies = ship_companies;
    }

    public List<ORDER_GOODS> getOrderGoodses() {
        return orderGoodses;
    }

    public void setOrderGoodses(List<ORDER_GOODS> orderGoodses) {
        this.orderGoodses = orderGoodses;
    }

    /**
     * One name per loaded company, in reply order; ship_companies must already be set by the
     * goods-info reply.
     */
    public String[] getShipCompanyNames() {
        String[] names = new String[ship_companies.size()];
        for (int i = 0; i < ship_companies.size(); i++) {
            names[i] = ship_companies.get(i).getName();
        }
        return names;
    }

    /**
     * Tests the shipping company, then the shipping number, then every goods' QR codes; the first
     * failure sets errorMsg and stops the rest.
     */
    private boolean check() {
        if (TextUtils.isEmpty(consignment.getShipping_company())) {
            errorMsg = "\u8bf7\u9009\u62e9\u5feb\u9012\u516c\u53f8";
            return false;
        } else if (TextUtils.isEmpty(consignment.getShipping_number())) {
            errorMsg = "\u8bf7\u586b\u5199\u5feb\u9012\u5355\u53f7";
            return false;
        } else if (!checkGoods()) {
            errorMsg = "\u8bf7\u626b\u63cf\u6216\u8005\u586b\u5199\u5546\u54c1\u7684\u4e8c\u7ef4\u7801";
            return false;
        }


        return true;
    }

    /**
     * An empty goods list passes, since there is nothing to scan.
     */
    private boolean checkGoods() {
        for (int i = 0; i < orderGoodses.size(); i++) {
            ORDER_GOODS orderGoods = orderGoodses.get(i);
            if (TextUtils.isEmpty(orderGoods.getQrcode())) {
                return false;
            }
        }
        return true;
    }


    /**
     * Builds one CODES entry per order goods from its comma-separated QR string. Codes come in
     * groups of packages+1: the first of each group gets goods_id and the rest get
     * packages_goods_id. With packages 2 and codes A,B,C,D,E,F, A and D get goods_id and B, C, E,
     * F get packages_goods_id; with packages 0 every code gets goods_id. packages must parse as an
     * integer, or Integer.valueOf throws.
     */
    public String getCustructedQRcodes(String orderId) {
        List<CODES> codesList = new ArrayList<>();
        for (int i = 0; i < orderGoodses.size(); i++) {
            ORDER_GOODS goods = orderGoodses.get(i);

            CODES code = new CODES();
            List<GOODS_CODES> goods_codes = new ArrayList<>();
            code.setOrder_goods_id(goods.getId());
            //生成codes数据
            String[] qrcode = goods.getQrcode().split(",");
            for (int j = 0; j < qrcode.length; j++) {
                GOODS_CODES goodsCodes = new GOODS_CODES();
                if (j % (Integer.valueOf(goods.getPackages()) + 1) == 0) {
                    goodsCodes.setGoods_id(goods.getGoods_id());
                } else {
                    //其余位置的二维码对应包含产品的id
                    goodsCodes.setGoods_id(goods.getPackages_goods_id());
                }
                goodsCodes.setCode(qrcode[j]);
                goods_codes.add(goodsCodes);
            }
            code.setGoods_codes(goods_codes);
            codesList.add(code);
        }

        return gson.toJson(codesList);
    }

    /**
     * Builds the factory-orders body, one FACTORY_ORDERS per goods. With packages 0 the product is
     * goods_id and every code is sent; otherwise the product is packages_goods_id and only the
     * first code of each packages+1 group is kept, so packages 2 with A,B,C,D,E,F sends A and D.
     */
    public String getContent() {
        List<FACTORY_ORDERS> orders = new ArrayList<>();
        for (ORDER_GOODS orderGoods : orderGoodses) {
            FACTORY_ORDERS factoryOrder = new FACTORY_ORDERS();
            if (orderGoods.getPackages().equals("0")) {
                factoryOrder.setProductId(orderGoods.getGoods_id());
            } else {
                factoryOrder.setProductId(orderGoods.getPackages_goods_id());
            }
            String[] qrcodeArray = orderGoods.getQrcode().split(",");
            List<String> qr = new ArrayList<>();
            if (orderGoods.getPackages().equals("0")) {
                for (String qrcode : qrcodeArray) {
                    qr.add(qrcode);
                }
            } else {
                for (int i = 0; i < qrcodeArray.length; i++) {
                    if (i % (Integer.valueOf(orderGoods.getPackages()) + 1) == 0) {
                        qr.add(qrcodeArray[i]);
                    }
                }
            }


            factoryOrder.setCodes(qr);
            orders.add(factoryOrder);
        }

        return gson.toJson(orders);
    }

    public QRCODE getQrcode() {
        return qrcode;
    }

    public void setQrcode(QRCODE qrcode) {
        this.qrcode = qrcode;
    }

    public String getCodes() {
        return codes;
    }

    public void setCodes(String codes) {
        this.codes = codes;
    }

    public FACTORY_CODE getCodeInfo() {
        return codeInfo;
    }

    public void setCodeInfo(FACTORY_CODE codeInfo) {
        this.codeInfo = codeInfo;
    }
}
