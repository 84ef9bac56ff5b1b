/*
 * Sends the shipping actions: fetching goods for an order, submitting a consignment, marking an
 * order checked, looking up codes and checking a factory code. Each method is one dispatch with
 * its argument under "data".
 */
package com.ixlevio.yidian.flux.creator;

import com.ixlevio.yidian.bean.CONSIGNMENT;
import com.ixlevio.yidian.flux.dispatcher.Dispatcher;

public class ConsignmentActionsCreator extends BaseActionsCreator {
    private static ConsignmentActionsCreator instance;

    private ConsignmentActionsCreator(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * The first call fixes the dispatcher; later calls return the same instance.
     */
    public static ConsignmentActionsCreator get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new ConsignmentActionsCreator(dispatcher);
        }
        return instance;
    }

    public void getGoodsList(String order_id) {
        dispatcher.dispatch("get-goods-info", "data",order_id);
    }
    public void consignment(CONSIGNMENT consignments){
        dispatcher.dispatch("consignment", "data",consignments);
    }
    public void checkedGoods(String orderId){
        dispatcher.dispatch("checked-orders", "data",orderId);
    }
    public void getALLCodes(String code){
        dispatcher.dispatch("get-codes", "data",code);
    }
    public void check_code(String code) {
        // Dispatches the same action name and key as FactoryScanActionsCreator.check_code.
        dispatcher.dispatch("factory-code", "data", code);
    }
}
