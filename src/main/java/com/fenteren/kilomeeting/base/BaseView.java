package com.fenteren.kilomeeting.base;

/**
 * Base of every screen's view contract.
 */
public interface BaseView {
}
