/*
 * Holds suspend tasks until they are run or dropped. Each call only launches a coroutine on the
 * main dispatcher, and a shared mutex guards the pending list across adding, running and clearing.
 */
package com.privetec.sdk.combo.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class MethodQueue {
    private val scope = CoroutineScope(Dispatchers.Main)

    private val tasks = mutableListOf<suspend () -> Unit>()

    private val mutex = Mutex()

    fun enqueue(task: suspend () -> Unit) {
        scope.launch {
            mutex.withLock {
                tasks.add(task)
            }
        }
    }

    fun executeAll() {
        scope.launch {
            mutex.withLock {
                tasks.forEach {
                    // Each task is launched as a child without awaiting it, so the lock is
                    // released before the tasks finish.
                    launch { it() }
                }
                tasks.clear()
            }
        }
    }

    fun removeAll() {
        scope.launch {
            mutex.withLock {
                tasks.clear()
            }
        }
    }
}
