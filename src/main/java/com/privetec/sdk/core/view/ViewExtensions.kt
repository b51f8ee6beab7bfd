package com.privetec.sdk.core.view

import android.view.MotionEvent
import android.view.View
import android.widget.Adapter
import android.widget.AdapterView
import androidx.annotation.CheckResult
import androidx.annotation.UiThread
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate

/** Emits each click on this view; the listener is removed when collection stops. */
@CheckResult
@UiThread
fun View.clicks(): Flow<Unit> = callbackFlow {
    // A view holds one click listener, so a second collector replaces this one, and closing either
    // collector clears it for both.
    this@clicks.setOnClickListener {
        // trySend never suspends; with conflate, a slow collector sees only the latest click.
        this.trySend(Unit)
    }
    // Keeps the flow open until collection is cancelled; clearing the listener drops its hold on
    // this channel.
    awaitClose {
        this@clicks.setOnClickListener(null)
    }
}.conflate()

/** Emits the full event for each item click; the listener is removed when collection stops. */
@CheckResult
@UiThread
fun <T : Adapter> AdapterView<T>.itemClickEvents(): Flow<AdapterViewItemClickEvent> =
    callbackFlow {
        this@itemClickEvents.onItemClickListener =
            AdapterView.OnItemClickListener { adapterView, view, position, id ->
                trySend(
                    AdapterViewItemClickEvent(
                        adapterView,
                        view,
                        position,
                        id
                    )
                )
            }
        awaitClose {
            this@itemClickEvents.onItemClickListener = null
        }
    }.conflate()

/** Emits the position of each clicked item; the listener is removed when collection stops. */
@CheckResult
@UiThread
fun <T : Adapter> AdapterView<T>.itemClicks(): Flow<Int> = callbackFlow {
    this@itemClicks.onItemClickListener =
        AdapterView.OnItemClickListener { _, _, position, _ ->
            trySend(position)
        }
    awaitClose {
        this@itemClicks.onItemClickListener = null
    }
}.conflate()

/** Emits each long click and always consumes it; the listener is removed when collection stops. */
@CheckResult
@UiThread
fun View.longClicks(): Flow<Unit> = callbackFlow {
    setOnLongClickListener {
        trySend(Unit)
        // Returning true consumes the long click, so no regular click follows it.
        true
    }
    awaitClose {
        this@longClicks.setOnLongClickListener(null)
    }
}.conflate()

/**
 * Emits touch events for which [handled] returns true; those events are consumed.
 * Every touch also calls performClick on the view.
 */
@CheckResult
@UiThread
fun View.touches(handled: (MotionEvent) -> Boolean = { true }): Flow<MotionEvent> = callbackFlow {
    this@touches.setOnTouchListener { _, event ->
        this@touches.performClick()
        if (handled(event)) {
            trySend(event)
            // The event is consumed, so the view's own touch handling does not run.
            return@setOnTouchListener true
        }
        // The event is not consumed and goes on to the view's own handling.
        return@setOnTouchListener false
    }
    awaitClose {
        this@touches.setOnTouchListener(null)
    }
}.conflate()
