/*
 * Empty final class with no members, only a name in its package.
 */
package com.privetec.sdk.core.utils;

public final class EmptyUtilsHolder {
}
