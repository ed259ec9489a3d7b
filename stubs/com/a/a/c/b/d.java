/*
 * Stand-in for the HTTP library's request methods.
 */
package com.a.a.c.b;

public enum d {
	GET
}
