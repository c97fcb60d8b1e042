/*
 * Declares an abstract class with no members; subclasses supply everything.
 */
package com.youku.framework;

public abstract class AbstractHelper {
}
