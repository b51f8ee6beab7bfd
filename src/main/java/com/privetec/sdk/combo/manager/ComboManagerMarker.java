/*
 * Empty final class with no members, only a name in its package.
 */
package com.privetec.sdk.combo.manager;

public final class ComboManagerMarker {
}
