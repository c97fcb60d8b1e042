/*
 * Plain holder for one stored title row: user id, title and the date_name text it is sorted by.
 */
package com.youku.paike.upload.ui;

public final class AutoCompleteRecord {
    public String dateName;
    public String title;
    public String uid;
}
