/*
 * Stand-in for the HTTP library's request failure: a() is the HTTP status, 0 when no answer came.
 */
package com.a.a.b;

public class b extends Exception {
	private final int status;

	public b(int status, String message) {
		super(message);
		this.status = status;
	}

	public int a() {
		return status;
	}
}
