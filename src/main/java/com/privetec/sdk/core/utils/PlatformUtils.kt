/*
 * Tells whether the running Android release, read from Build.VERSION.SDK_INT, is at least or
 * exactly a given API level. Each method is one fresh comparison, and the @RequiresApi marks only
 * guide lint at call sites; they add no runtime check.
 */
package com.privetec.sdk.core.utils

import android.os.Build
import androidx.annotation.RequiresApi

object PlatformUtils {
    /**
     * Same result as greaterEqualM, since M is API 23.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    fun is23OrHigher() : Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    }

    /**
     * Same result as greaterEqualN, since N is API 24.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    fun is24OrHigher() : Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
    }

    /**
     * Same result as greaterEqualO, since O is API 26.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun is26OrHigher() : Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    }

    /**
     * Same result as greaterEqualP, since P is API 28.
     */
    @RequiresApi(Build.VERSION_CODES.P)
    fun is28OrHigher() : Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
    }

    /**
     * Same result as greaterEqualQ, since Q is API 29.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    fun is29OrHigher() : Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }

    /**
     * Same result as greaterEqualR, since R is API 30.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    fun is30OrHigher() : Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
    }

    @RequiresApi(Build.VERSION_CODES.M)
    fun greaterEqualM() : Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    }

    @RequiresApi(Build.VERSION_CODES.N)
    fun greaterEqualN() : Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun greaterEqualO() : Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    }

    @RequiresApi(Build.VERSION_CODES.P)
    fun greaterEqualP() : Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    fun greaterEqualQ() : Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }

    @RequiresApi(Build.VERSION_CODES.R)
    fun greaterEqualR() : Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
    }

    @RequiresApi(Build.VERSION_CODES.S)
    fun greaterEqualS() : Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
    }

    /**
     * Exact match only: true on API 29 but false on 30 and later.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    fun equalQ() : Boolean {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.Q
    }

    @RequiresApi(Build.VERSION_CODES.R)
    fun equalR() : Boolean {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.R
    }

    @RequiresApi(Build.VERSION_CODES.S)
    fun equalS() : Boolean {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.S
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    fun greaterEqualTiramisu() : Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    }
    /**
     * True only on API 33, while greaterEqualTiramisu also covers later releases.
     */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    fun equalTiramisu() : Boolean {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU
    }
}
