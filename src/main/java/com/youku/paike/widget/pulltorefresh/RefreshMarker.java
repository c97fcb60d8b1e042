/*
 * Marker interface that declares no methods; types implement it only as a tag.
 */
package com.youku.paike.widget.pulltorefresh;

public interface RefreshMarker {
}
