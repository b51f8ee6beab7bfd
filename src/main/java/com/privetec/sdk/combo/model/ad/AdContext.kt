package com.privetec.sdk.combo.model.ad

/**
 * Base of the mediation contexts an ad module reports (e.g. TopOnContext); carries no members.
 */
open class AdContext
