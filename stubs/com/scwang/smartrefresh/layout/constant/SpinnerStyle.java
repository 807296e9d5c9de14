// Stands in for com.scwang.smartrefresh.layout.constant.SpinnerStyle (SmartRefreshLayout 1.x).
package com.scwang.smartrefresh.layout.constant;

/**
 * The library's enum also has Scale, FixedBehind, FixedFront and MatchLayout; only Translate
 * exists here.
 */
public enum SpinnerStyle { Translate }
