/*
 * Login causes, which OnlineReportTask sends as entry 1, 2 and 3.
 */
package com.youku.paike;

/**
 * 埋点上报时使用的登录原因定义
 */
public enum LoginReason {
    BUTTON_LOGIN, SWITCH_ACCOUNT_LOGIN, AUTO_LOGIN
}
