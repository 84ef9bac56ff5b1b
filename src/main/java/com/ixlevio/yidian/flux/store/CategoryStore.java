/*
 * Loads product categories and keeps them in a shared instance obtained through get. A
 * "load-category" action sends a GET. The matching response replaces the whole list with the
 * parsed one, sets status to "load-category" and emits a change carrying a CategoryChangeEvent.
 * getCategoryString then returns the category names as an array for display.
 */
package com.ixlevio.yidian.flux.store;

import com.google.gson.reflect.TypeToken;
import com.ixlevio.yidian.api.RestApi;
import com.ixlevio.yidian.bean.CATEGORY;
import com.ixlevio.yidian.flux.actions.Action;
import com.ixlevio.yidian.flux.dispatcher.Dispatcher;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Type;
import java.util.List;

public class CategoryStore extends BaseStore {

    private List<CATEGORY> categories;

    private static CategoryStore instance;

    private CategoryStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    public static CategoryStore get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new CategoryStore(dispatcher);
        }
        return instance;
    }

    /**
     * Unlike the other stores, this one returns its own event type, whose getAction returns null.
     */
    @Override
    StoreChangeEvent changeEvent() {
        return new CategoryChangeEvent();
    }

    @Subscribe
    @Override
    public void onAction(Action action) {
        super.onAction(action);
        switch (action.getType()) {
            case "load-category":  //  获取商品分类信息
                String url = "http://api.shop.example/api.php?app=eshop&act=types";
                RestApi api = new RestApi(url);
                api.get();
                break;
            case "response-http://api.shop.example/api.php?app=eshop&act=types":
                Object responseData = action.getData().get("data");
                Type listType = new TypeToken<List<CATEGORY>>() {
                }.getType();
                // Replaces the list rather than appending to it, so each load gives a fresh set.
                categories = gson.fromJson(responseData.toString(),listType);
                status = "load-category";
                emitStoreChange();
                break;
        }
    }

    public List<CATEGORY> getCategories() {
        return categories;
    }

    /**
     * Returns the names in list order, so three categories give a three-element array. The list
     * starts out null, so call this only after a response has filled it.
     */
    public String[] getCategoryString(){
        String[] categoryStrings = new String[categories.size()];
        for (int i = 0;i < categories.size();i++){
            categoryStrings[i] = categories.get(i).getName();
        }
        return categoryStrings;
    }

    public void setCategories(List<CATEGORY> categories) {
        this.categories = categories;
    }

    public class CategoryChangeEvent implements StoreChangeEvent {

        @Override
        public String getAction() {
            return null;
        }
    }
}
