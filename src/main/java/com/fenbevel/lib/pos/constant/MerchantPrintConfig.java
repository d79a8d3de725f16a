/*
 * Declares an empty public class with no fields or methods.
 */
package com.fenbevel.lib.pos.constant;

public class MerchantPrintConfig {
}
