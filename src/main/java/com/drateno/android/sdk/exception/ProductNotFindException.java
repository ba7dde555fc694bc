package com.drateno.android.sdk.exception;

/**
 * Thrown when a product id is not in the product config.
 */
public class ProductNotFindException extends Exception {

	public ProductNotFindException(String productId) {
		// For productId "gold_100" the message reads "product not found : gold_100".
		super("product not found : " + productId);
	}
}
