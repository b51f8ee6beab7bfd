package com.privetec.sdk.combo.model

/**
 * Posted sticky once the game is active (EULA accepted), so a subscriber registered later still
 * receives it.
 */
class GameActiveEvent
