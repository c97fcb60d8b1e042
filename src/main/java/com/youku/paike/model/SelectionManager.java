/*
 * Keeps one process-wide selection of MediaItems in static fields shared by every caller, along
 * with a limit, a multiple-choice flag and a prefixed id counter. Items are matched by getKey(),
 * so adding a key that is already present does nothing, and removeItem drops only the first match.
 * reset restores the empty list and the defaults.
 */
package com.youku.paike.model;

import java.util.ArrayList;

/**
 * 选择管理器
 * 
 */
public final class SelectionManager {
    public static int              idCounter;
    private static int             maxSelection;
    private static boolean         multiple;
    private static String          idPrefix;
    /**
     * getSelected returns this same list, so any change made through it changes the shared
     * selection.
     */
    public static ArrayList        selected = new ArrayList();

    /**
     * String concatenation turns a null idPrefix into "null", so call setIdPrefix or reset first;
     * with prefix "m" and counter 4 this returns "m5".
     */
    public static String generateId() {
        idCounter++;
        return idPrefix + String.valueOf(idCounter);
    }

    /**
     * Unlike IdGenerator.releaseId, this has no stop at zero, so calling it on a fresh counter
     * gives -1.
     */
    public static void releaseId() {
        idCounter--;
    }

    public static boolean isMultiple() {
        return multiple;
    }

    public static void setMultiple(boolean multiple) {
        SelectionManager.multiple = multiple;
    }

    public static int getSelectedCount() {
        return selected.size();
    }

    public static int getDefaultLimit() {
        return 1000;
    }

    /**
     * Neither add method checks maxSelection or getDefaultLimit.
     */
    public static void addItem(MediaItem item) {
        if (!containsItem(item)) {
            selected.add(item);
        }
    }

    public static void insertItemFirst(MediaItem item) {
        if (!containsItem(item)) {
            selected.add(0, item);
        }
    }

    public static void removeItem(String key) {
        for (int i = 0; i < selected.size(); i++) {
            if (((MediaItem) selected.get(i)).getKey().equals(key)) {
                selected.remove(i);
                break;
            }
        }
    }

    private static boolean containsItem(MediaItem item) {
        for (int i = 0; i < selected.size(); i++) {
            if (((MediaItem) selected.get(i)).getKey().equals(item.getKey()))
                return true;
        }
        return false;
    }

    public static ArrayList getSelected() {
        return selected;
    }

    public static int getMaxSelection() {
        return maxSelection;
    }

    public static void setMaxSelection(int max) {
        maxSelection = max;
    }

    /**
     * Clears only the checked flag and leaves every item in the list.
     */
    public static void uncheckAll() {
        for (int i = 0; i < selected.size(); i++) {
            if (((MediaItem) selected.get(i)).isChecked()) {
                ((MediaItem) selected.get(i)).setChecked(false);
            }
        }
    }

    public static void reset() {
        selected.clear();
        maxSelection = 0;
        idCounter    = 0;
        multiple     = false;
        idPrefix     = "";
    }

    public static void setIdPrefix(String prefix) {
        idPrefix = prefix;
    }
}
