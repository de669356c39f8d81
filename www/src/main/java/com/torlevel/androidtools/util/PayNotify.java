package com.torlevel.androidtools.util;

/**
 * Told by the pay list when an order ends: notify("1", subject, result) for a paid order.
 */
public interface PayNotify {
	void notify(String msg, String subject, String result);
}
