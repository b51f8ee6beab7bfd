/*
 * Package-level SDK settings: service base address, a mutable SDK name, a fixed version string and
 * an interval.
 */
package com.privetec.sdk

const val BASE_URL = "https://api.sdk-vendor.example"

var SDK_NAME = "Combo"
val SDK_VERSION: String
    get() = "2.27.0"

const val TIME_INTERVAL = 500L
