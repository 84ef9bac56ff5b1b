/*
 * An empty class: it declares no fields or methods.
 */
package com.ixlevio.yidian.network;

public class BaseNetwork {
}
