/*
 * Gives each thread its own Bundle, created the first time that thread reads it.
 */
package com.youku.paike.camera;

import android.os.Bundle;

final class BundleThreadLocal extends ThreadLocal {
   protected final Object initialValue() {
      return new Bundle();
   }
}
