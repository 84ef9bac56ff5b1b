/*
 * Flux action type for submitting feedback, plus a "content" string.
 */
package com.ixlevio.yidian.flux.actions;

public interface FeedBackActions extends BaseActions {
    String FEEDBACK = "feedback";
    String Content = "content";
}
