/*
 * Shows the receiver string as a short toast through ToastUtils.
 */
@file:JvmName("ToastUtilsKt")

package com.privetec.sdk.core.utils

fun String.showShortToast() {
    ToastUtils.show(this)
}
