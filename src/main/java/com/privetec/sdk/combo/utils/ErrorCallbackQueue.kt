package com.privetec.sdk.combo.utils

import com.privetec.sdk.combo.model.error.InternalError
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ErrorCallbackQueue {
    /**
     * SupervisorJob keeps one failing coroutine from cancelling the scope and every later task,
     * and the handler logs what a task throws instead of crashing the app.
     * All work runs on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main + CoroutineExceptionHandler { _, e ->
        LogUtils.error("ErrorCallbackQueue", "task failed: $e")
    })
    private val tasks = mutableListOf<suspend (InternalError) -> Unit>()
    private val mutex = Mutex()

    fun enqueue(task: suspend (InternalError) -> Unit) {
        // The task is added later on the main thread, not before enqueue returns.
        scope.launch {
            mutex.withLock {
                tasks.add(task)
            }
        }
    }

    fun executeAll(error: InternalError) {
        scope.launch {
            // Take a snapshot and empty the queue while holding the lock, then run each task in its own coroutine
            val currentTasks = mutex.withLock {
                tasks.toList().also {
                    tasks.clear()
                }
            }
            for (task in currentTasks) {
                // Each task gets its own coroutine in the supervised scope, so a suspending or
                // throwing task neither delays nor cancels the others.
                scope.launch {
                    task(error)
                }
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
