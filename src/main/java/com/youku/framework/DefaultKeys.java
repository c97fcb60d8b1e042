/*
 * Holds the default parameter names that BaseActivity hands to each PageLoader.
 */
package com.youku.framework;

/**
 * 定义默认字段名字
 */
public final class DefaultKeys {
    public static final String[] defaultKeys = new String[] {"before", "",""};

}
