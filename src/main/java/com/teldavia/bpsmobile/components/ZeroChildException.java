/*
 * A checked exception for a container view that has no child to fill.
 */
package com.teldavia.bpsmobile.components;

public class ZeroChildException extends Exception {
	private static final long serialVersionUID = 1L;
	public ZeroChildException() {
	}

	public ZeroChildException(String detailMessage) {
		super(detailMessage);
	}
}
