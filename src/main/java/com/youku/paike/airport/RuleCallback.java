/*
 * RuleLoader and RuleTask report success, title and content through this.
 */
package com.youku.paike.airport;

interface RuleCallback {
    public abstract void onResult(boolean success, String title, String content);
}
