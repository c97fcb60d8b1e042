/*
 * Declares a concrete class with no fields or methods.
 */
package com.youku.framework;

public class BaseHelper {
}
