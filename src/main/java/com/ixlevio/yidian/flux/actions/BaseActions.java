/*
 * Declares an empty interface with no members.
 */
package com.ixlevio.yidian.flux.actions;

public interface BaseActions {
}
