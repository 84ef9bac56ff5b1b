/*
 * User info event whose getAction returns the inherited action field directly.
 */
package com.ixlevio.yidian.flux.events;

public class UserInfoEvent extends BaseEvent {

    @Override
    public String getAction() {
        return action;
    }
}
