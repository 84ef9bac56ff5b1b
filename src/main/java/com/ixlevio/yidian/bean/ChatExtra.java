/*
 * Serializable type with no fields, accessors or behaviour of its own.
 */
package com.ixlevio.yidian.bean;

import java.io.Serializable;

public class ChatExtra implements Serializable {
}
