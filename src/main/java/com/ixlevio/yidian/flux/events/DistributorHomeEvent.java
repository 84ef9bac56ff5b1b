/*
 * Event for the distributor home; getAction just returns what BaseEvent gives.
 */
package com.ixlevio.yidian.flux.events;

public class DistributorHomeEvent extends BaseEvent {

    @Override
    public String getAction() {
        return super.getAction();
    }
}
