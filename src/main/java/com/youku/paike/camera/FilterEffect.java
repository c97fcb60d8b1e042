package com.youku.paike.camera;

/**
 * One entry of the filter panel: the filter key the camera reports ("0" to "9"), the name shown
 * under the icon and the icon's drawable.
 */
final class FilterEffect {

    private final String key;
    private final String name;
    private final int iconRes;

    FilterEffect(String key, String name, int iconRes) {
        this.key = key;
        this.name = name;
        this.iconRes = iconRes;
    }

    public final String getName() {
        return name;
    }

    public final int getIconRes() {
        return iconRes;
    }
}
