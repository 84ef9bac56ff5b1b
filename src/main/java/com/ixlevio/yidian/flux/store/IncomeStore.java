/*
 * Loads the seller's income summary, the settled and unsettled income lists and the frozen and
 * withdrawal-history lists, and submits withdrawal applications. Two lists hold the results:
 * incomes for the settled and unsettled loads, and withdraws for the frozen and history loads, so
 * each list belongs to whichever of its two loads ran last. Loading page 0 clears the matching
 * list, and each reply appends its parsed entries, then sets status and calls emitStoreChange.
 * Listeners must compare status to the exact strings set here: the list replies include the
 * "response-" prefix, while the summary and withdrawal replies use the bare URL.
 */
package com.ixlevio.yidian.flux.store;

import com.google.gson.reflect.TypeToken;
import com.ixlevio.yidian.api.RestApi;
import com.ixlevio.yidian.bean.INCOME;
import com.ixlevio.yidian.bean.MYINCOME;
import com.ixlevio.yidian.bean.WITHDRAW;
import com.ixlevio.yidian.flux.actions.Action;
import com.ixlevio.yidian.flux.dispatcher.Dispatcher;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IncomeStore extends BaseStore {

    private static IncomeStore instance;
    /**
     * Settled and unsettled income entries, appended page by page.
     */
    private List<INCOME> incomes = new ArrayList<>();
    /**
     * Frozen and withdrawal-history entries, appended page by page.
     */
    private List<WITHDRAW> withdraws = new ArrayList<>();
    private INCOME income;
    private MYINCOME myincome;
    private WITHDRAW withdraw;


    private IncomeStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * Creates the instance on first use; the dispatcher given on later calls is ignored.
     */
    public static IncomeStore get(Dispatcher dispatcher){
        if (instance == null){
            instance = new IncomeStore(dispatcher);
        }
        return instance;
    }

    @Override
    Store.StoreChangeEvent changeEvent() {
        return super.changeEvent();
    }

    @Override
    @Subscribe
    public void onAction( Action action ){
        super.onAction(action);
        switch ( action.getType() ){
            case "my-income":
                new RestApi("http://api.shop.example/api.php?app=income&act=index").get();
                break;
            case "withdraw":
                RestApi withdrawApi = new RestApi("http://api.shop.example/api.php?app=withdraw&act=apply");
                // The form fields arrive ready-made in the action's "data" entry and are posted as
                // given.
                Map<String,String> params = (Map<String, String>) action.getData().get("data");
                withdrawApi.post(params);
                break;
            case "finish-income":
                int page = (Integer) action.getData().get("page");
                if (page == 0){
                    incomes.clear();
                }
                // Fixed page size of 15 entries: page 0 sends offset "0" and page 2 sends "30",
                // while pagesize itself is sent empty.
                int offset1 = page * 15;
                Map<String,String> params2 = new HashMap<>();
                params2.put("pagesize","");
                params2.put("offset",offset1+"");
                RestApi restApi = new RestApi("http://api.shop.example/api.php?app=income&act=ok_income");
                restApi.get(params2);
                break;

            case "unfinish-income":
                int page1 = (Integer) action.getData().get("page");
                if (page1 == 0){
                    incomes.clear();
                }
                // Same offset rule as the settled list, for the unsettled endpoint.
                int offset = page1 * 15;
                Map<String,String> params1 = new HashMap<>();
                params1.put("pagesize","");
                params1.put("offset",offset+"");
                RestApi restApi1 = new RestApi("http://api.shop.example/api.php?app=income&act=notok_income");
                restApi1.get(params1);
                break;
            case "freeze-income":
                int page2 = (Integer) action.getData().get("page");
                if (page2 == 0){
                    withdraws.clear();
                }
                RestApi restApi2 = new RestApi("http://api.shop.example/api.php?app=income&act=freeze");
                // These two loads pass the page number to RestApi instead of building an offset.
                restApi2.get(page2);
                break;
            case "income-history":
                int page3 = (Integer) action.getData().get("page");
                if (page3 == 0){
                    withdraws.clear();
                }
                RestApi restApi3 = new RestApi("http://api.shop.example/api.php?app=withdraw&act=history");
                restApi3.get(page3);
                break;

            case "response-http://api.shop.example/api.php?app=income&act=index":
                Object object = action.getData().get("data");
                Type type = new TypeToken<MYINCOME>(){}.getType();
                // The summary is replaced, not merged, on each reply.
                myincome = gson.fromJson(object.toString(),type);
                status = "http://api.shop.example/api.php?app=income&act=index";
                emitStoreChange();
                break;
            case "response-http://api.shop.example/api.php?app=income&act=ok_income":
                Object object1 = action.getData().get("data");
                // An empty-string payload means no entries, so parsing is skipped but the change
                // is still emitted.
                if (!object1.equals("")){
                    Type type1  = new TypeToken<List<INCOME>>(){}.getType();
                    List<INCOME> incomeList = gson.fromJson(object1.toString(),type1);
                    incomes.addAll(incomeList);
                }
                // Status here keeps the "response-" prefix, unlike the summary reply.
                status = "response-http://api.shop.example/api.php?app=income&act=ok_income";
                emitStoreChange();
                break;

            case "response-http://api.shop.example/api.php?app=income&act=notok_income":
                Object object2 = action.getData().get("data");
                if (!object2.equals("")){
                    Type type2  = new TypeToken<List<INCOME>>(){}.getType();
                    List<INCOME> incomeList = gson.fromJson(object2.toString(),type2);
                    incomes.addAll(incomeList);
                }
                status = "response-http://api.shop.example/api.php?app=income&act=notok_income";
                emitStoreChange();
                break;
            case "response-http://api.shop.example/api.php?app=income&act=freeze":
                Object object3 = action.getData().get("data");
                if (!object3.equals("")){
                    Type type3  = new TypeToken<List<WITHDRAW>>(){}.getType();
                    List<WITHDRAW> incomeList = gson.fromJson(object3.toString(),type3);
                    withdraws.addAll(incomeList);
                }
                status = "response-http://api.shop.example/api.php?app=income&act=freeze";
                emitStoreChange();
                break;
            case "response-http://api.shop.example/api.php?app=withdraw&act=history":
                Object object4 = action.getData().get("data");
                if (!object4.equals("")){
                    Type type4  = new TypeToken<List<WITHDRAW>>(){}.getType();
                    List<WITHDRAW> incomeList = gson.fromJson(object4.toString(),type4);
                    withdraws.addAll(incomeList);
                }
                status = "response-http://api.shop.example/api.php?app=withdraw&act=history";
                emitStoreChange();
                break;

            // The apply reply is not parsed; listeners only learn that the request finished.
            case "response-http://api.shop.example/api.php?app=withdraw&act=apply":
                status = "http://api.shop.example/api.php?app=withdraw&act=apply";
                emitStoreChange();
                break;
        }
    }

    public List<INCOME> getIncomes() {
        return incomes;
    }

    public List<WITHDRAW> getWithdraws() {
        return withdraws;
    }

    public void setIncomes(List<INCOME> incomes) {
        this.incomes = incomes;
    }

    public void setWithdraws(List<WITHDRAW> withdraws) {
        this.withdraws = withdraws;
    }

    public INCOME getIncome() {
        return income;
    }

    public WITHDRAW getWithdraw() {
        return withdraw;
    }

    public MYINCOME getMyincome() {
        return myincome;
    }
}
