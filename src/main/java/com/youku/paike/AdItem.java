/*
 * Holds one advertisement entry parsed from the server list, along with the activity that displays
 * it.
 */
package com.youku.paike;

final class AdItem {
    public String link;
    public int action;
    public String imageUrl;
    public int openType;
    final Activity_AttentionVideo owner;

    AdItem(Activity_AttentionVideo owner) {
        this.owner = owner;
    }
}
