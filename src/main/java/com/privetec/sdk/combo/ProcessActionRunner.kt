/*
 * Suspends while running the supplied action once, adding nothing before or after it.
 */
package com.privetec.sdk.combo

private suspend fun processActionRunner(apiAction: suspend () -> Unit) {
    apiAction.invoke()
}
