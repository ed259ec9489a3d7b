/*
 * Stand-in for the HTTP and logging library's listener type; the app holds a field of it and calls
 * nothing on it.
 */
package com.a.a.e;

public interface f {
}
