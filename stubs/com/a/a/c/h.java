/*
 * Stand-in for the HTTP library's result: a is the body text, or the downloaded File.
 */
package com.a.a.c;

public class h {
	public final Object a;

	public h(Object a) {
		this.a = a;
	}
}
