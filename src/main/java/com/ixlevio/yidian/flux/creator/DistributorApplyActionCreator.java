/*
 * Sends a single "apply-distributor" action with no payload through a shared, lazily created
 * instance.
 */
package com.ixlevio.yidian.flux.creator;

import com.ixlevio.yidian.flux.dispatcher.Dispatcher;

/**
 * Implementation of distributor actions.
 */
public class DistributorApplyActionCreator {

  private static DistributorApplyActionCreator instance;

  final Dispatcher dispatcher;

  private DistributorApplyActionCreator(Dispatcher dispatcher) {
    this.dispatcher = dispatcher;
  }

  /**
   * Creates the instance on the first call and keeps that call's dispatcher for all later ones.
   */
  public static DistributorApplyActionCreator get(Dispatcher dispatcher) {
    if (instance == null) {
      instance = new DistributorApplyActionCreator(dispatcher);
    }
    return instance;
  }

  public void apply() {
    dispatcher.dispatch("apply-distributor");
  }
}
