/*
 * Holds a lambda that returns the constant text "onPurchaseFail" each time it is invoked.
 */
package com.privetec.sdk.combo

internal val onPurchaseFailMessage: () -> String = { "onPurchaseFail" }
