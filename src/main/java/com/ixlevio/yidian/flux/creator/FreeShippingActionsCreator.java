/*
 * Sends the free-shipping price threshold, as a string, to the dispatcher.
 */
package com.ixlevio.yidian.flux.creator;

import com.ixlevio.yidian.flux.dispatcher.Dispatcher;

/**
 * freeShipping
 */
public class FreeShippingActionsCreator {
	
	 private static FreeShippingActionsCreator instance;

	    final Dispatcher dispatcher;

	    /**
	     * The constructor is public, so instances outside the shared one can be made.
	     */
	    public FreeShippingActionsCreator(Dispatcher dispatcher) {
	        this.dispatcher = dispatcher;
	    }

	    public static FreeShippingActionsCreator get(Dispatcher dispatcher) {
	        if (instance == null) {
	            instance = new FreeShippingActionsCreator(dispatcher);
	        }
	        return instance;
	    }
	    
    public void setFreeShipping(String price){
        // The price goes under "free_shipping_price" without being parsed.
        dispatcher.dispatch("free-shipping-price","free_shipping_price",price);
    }
}
