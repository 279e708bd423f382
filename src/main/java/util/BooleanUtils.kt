@file:JvmName("BooleanUtils")

package util

/** A missing value counts as false. */
fun Boolean?.orFalse(): Boolean = this ?: false

/** Whether the value is true; a missing value is not. */
fun isTrue(value: Boolean?): Boolean = value == true
