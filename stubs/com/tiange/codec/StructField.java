// Stand-in for the maker's struct-field annotation (com.tiange.codec, not served): marks a field of a
// fixed-layout payload struct with its position and, for strings and arrays, its fixed width in bytes.
package com.tiange.codec;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface StructField {
    /** Position of the field in the struct; fields are laid out in ascending index order. */
    int index();

    /** Width in bytes of a String or byte[] field (element count for int[]); 0 = up to the end. */
    int length() default 0;
}
