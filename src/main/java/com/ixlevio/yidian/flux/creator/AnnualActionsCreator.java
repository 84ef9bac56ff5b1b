/*
 * Sends the annual-fee actions, which load history, pay the fee and load the fee index, each as
 * one named dispatch.
 */
package com.ixlevio.yidian.flux.creator;

import com.ixlevio.yidian.flux.dispatcher.Dispatcher;

import java.util.Map;

public class AnnualActionsCreator {
    private static AnnualActionsCreator instance;

    final Dispatcher dispatcher;

    /**
     * The constructor is public, so code can build extra instances that bypass the shared one from
     * get.
     */
    public AnnualActionsCreator(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * Returns the cached instance; the dispatcher argument only matters on the first call.
     */
    public static AnnualActionsCreator get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new AnnualActionsCreator(dispatcher);
        }
        return instance;
    }
    /**
     * 加载历史年费记录
     */
    public void loadAnnualHistory() {
        dispatcher.dispatch("load-annual-history");
    }

    /**
     * 支付年费
     * @param params
     */
    public void payAnnual(Map<String,String> params) {
        // params is sent as given under "data".
        dispatcher.dispatch("pay-annual", "data", params);
    }

	/**
	 * 加载年费
	 */
	public void annualIndex() {
		dispatcher.dispatch("annual-index");
	}
}
