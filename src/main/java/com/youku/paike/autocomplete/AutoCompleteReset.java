/*
 * Declares no fields or methods beyond what it inherits from AbstractHelper.
 */
package com.youku.paike.autocomplete;

import com.youku.framework.AbstractHelper;

public final class AutoCompleteReset extends AbstractHelper {
}
