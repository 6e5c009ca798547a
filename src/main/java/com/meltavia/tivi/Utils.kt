/*
 * Thin Kotlin front for the Java class UtilsKt: every function forwards its arguments unchanged.
 * @file:JvmName renames this file's own class to Utils, because its default name, UtilsKt, would
 * clash with that Java class.
 */
@file:JvmName("Utils")

package com.meltavia.tivi

import android.content.Context
import java.io.File

// Kotlin callers import these as top-level functions; the Java class UtilsKt does the work.

fun showSuccessToast(context: Context, message: String) = UtilsKt.showSuccessToast(context, message)

fun showErrorToast(context: Context, message: String) = UtilsKt.showErrorToast(context, message)

/**
 * Extension form, called as context.showWarningToast(message).
 */
fun Context.showWarningToast(message: String) = UtilsKt.showWarningToast(this, message)

fun deleteRecursively(file: File): Boolean = UtilsKt.deleteRecursively(file)

fun formatTime(date: String?): String = UtilsKt.formatTime(date)

fun formatDate(date: String?): String = UtilsKt.formatDate(date)
