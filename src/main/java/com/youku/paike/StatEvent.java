/*
 * Logout causes, which OfflineReportTask sends as entry 1, 2 and 3.
 */
package com.youku.paike;

/**
 * 埋点上报时的事件定义
 */
public enum StatEvent {
    BUTTON_LOGOUT, SWITCH_ACCOUNT_LOGOUT, CLOSE_PAIKE
}
