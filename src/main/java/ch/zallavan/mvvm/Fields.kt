/*
 * Reads and writes an ObservableField's value, through plain functions or a value property and
 * call on the field itself.
 */
package ch.zallavan.mvvm

import android.databinding.ObservableField

fun <T> get(field: ObservableField<T>): T? = field.get()

fun <T> set(field: ObservableField<T>, value: T?) = field.set(value)

var <T> ObservableField<T>.value: T?
    get() = get()
    set(value) = set(value)

fun <T> ObservableField<T>.value(): T? = get()
