/*
 * Declares toObject, which turns an implementing value into a plain Object.
 */
package com.raldevia.library.util;

public interface JsonSerializerType<T> {
    public Object toObject();
}
