/*
 * Orders PostInfo entries by timestamp compared as decimal strings, so equal-length values sort
 * numerically but 9 sorts after 10.
 */
package com.youku.paike;

import com.youku.paike.model.PostInfo;

import java.util.Comparator;

final class CacheTimeComparator implements Comparator {

	CacheTimeComparator(UserInfoCache userInfoCache) {
	}

	@Override
	public final int compare(Object object, Object object2) {
		PostInfo e1 = (PostInfo) object;
		PostInfo e2 = (PostInfo) object2;
		return ((Long) e1.getTimestamp()).toString().compareTo(
				((Long) e2.getTimestamp()).toString());
	}

}
