/*
 * Stand-in for the HTTP library's callback, called on the main thread: a() before the request,
 * a(total, current, false) as bytes arrive, then a(result) or a(error, message).
 */
package com.a.a.c.a;

import com.a.a.b.b;
import com.a.a.c.h;

public abstract class d {
	public void a() {
	}

	public void a(long total, long current, boolean isUploading) {
	}

	public abstract void a(h result);

	public abstract void a(b error, String message);
}
