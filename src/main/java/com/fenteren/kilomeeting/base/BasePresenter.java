package com.fenteren.kilomeeting.base;

/**
 * Base of every screen's presenter. BaseActivity cancels the requests tagged with its presenter when
 * the screen is destroyed.
 */
public abstract class BasePresenter {
}
