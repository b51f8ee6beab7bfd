/*
 * Acts as the one ILifeCycle the host calls, passing each Android application and activity
 * callback on to the module handlers held in one EnumMap. loadModules must run first to supply
 * that map. Each callback then walks the map's values in the declaration order of the Module keys
 * and passes its arguments through unchanged. Each callback wraps its whole loop in one try block,
 * so an Exception from a module ends that pass early and goes to printStackTrace instead of to the
 * caller. No callback returns a value, so modules cannot change how the host handles keys, back
 * presses or results.
 */
package com.privetec.sdk.combo.manager

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import com.privetec.sdk.combo.interfaces.ILifeCycle
import com.privetec.sdk.combo.model.Module
import com.privetec.sdk.combo.utils.LogUtils
import com.privetec.sdk.combo.utils.printStackTrace
import java.util.EnumMap

// Forwards every lifecycle callback to each loaded module, logging failures instead of throwing.
object LifeCycleManager : ILifeCycle {
    /**
     * Holds the map handed to loadModules itself, not a copy, so entries later added to or removed
     * from that same map are seen by the next callback. Until it is set, reading it throws
     * UninitializedPropertyAccessException, which each callback catches because the read sits
     * inside its try block.
     */
    private lateinit var lifeCycleMap: EnumMap<Module, ILifeCycle>

    private const val TAG = "LifeCycleManager# "

    /**
     * Each call replaces the earlier map. Modules receive only callbacks dispatched after this
     * assignment; any callback made before it fails on the unset field and reaches no module.
     */
    internal fun loadModules(lifeCycleMap: EnumMap<Module, ILifeCycle>) {
        this.lifeCycleMap = lifeCycleMap
    }

    override fun onActivityResult(
        activity: Activity,
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // Example: with modules A, B and C in key order, an exception from B skips C for this call
        // only. A has already run, and the next callback starts again from A. Only Exception
        // subclasses are caught, so an Error from a module still propagates to the caller.
        try {
            for (lifeCycle in lifeCycleMap.values) {
                lifeCycle.onActivityResult(activity, requestCode, resultCode, data)
            }
        } catch (e: java.lang.Exception) {
            printStackTrace { e }
        }
    }

    override fun onApplicationAttachBaseContext(base: Context) {
        // This is the earliest application hook forwarded here, so the message marks the first
        // point at which modules can run.
        LogUtils.debug({ TAG }) { "init modules start"}
        try {
            for (lifeCycle in lifeCycleMap.values) {
                lifeCycle.onApplicationAttachBaseContext(base)
            }
        } catch (e: java.lang.Exception) {
            printStackTrace { e }
        }
    }

    override fun onApplicationCreate(application: Application) {
        try {
            for (lifeCycle in lifeCycleMap.values) {
                lifeCycle.onApplicationCreate(application)
            }
        } catch (e: java.lang.Exception) {
            printStackTrace { e }
        }
    }

    override fun onBackPressed(activity: Activity) {
        try {
            for (lifeCycle in lifeCycleMap.values) {
                lifeCycle.onBackPressed(activity)
            }
        } catch (e: java.lang.Exception) {
            printStackTrace { e }
        }
    }

    override fun onConfigurationChanged(activity: Activity, newConfig: Configuration) {
        try {
            for (lifeCycle in lifeCycleMap.values) {
                lifeCycle.onConfigurationChanged(activity, newConfig)
            }
        } catch (e: java.lang.Exception) {
            printStackTrace { e }
        }
    }

    override fun onCreate(activity: Activity, savedInstanceState: Bundle?) {
        // Only this callback and onApplicationAttachBaseContext log on entry; the others stay
        // silent unless a module throws.
        LogUtils.debug({ TAG }) { "onCreate"}
        try {
            for (lifeCycle in lifeCycleMap.values) {
                lifeCycle.onCreate(activity, savedInstanceState)
            }
        } catch (e: java.lang.Exception) {
            printStackTrace { e }
        }
    }

    override fun onDestroy(activity: Activity) {
        try {
            for (lifeCycle in lifeCycleMap.values) {
                lifeCycle.onDestroy(activity)
            }
        } catch (e: java.lang.Exception) {
            printStackTrace { e }
        }
    }

    /**
     * The event may be null, and each module gets it as is, so each handler must accept null.
     */
    override fun onKeyDown(activity: Activity, keyCode: Int, event: KeyEvent?) {
        try {
            for (lifeCycle in lifeCycleMap.values) {
                lifeCycle.onKeyDown(activity, keyCode, event)
            }
        } catch (e: java.lang.Exception) {
            printStackTrace { e }
        }
    }

    override fun onNewIntent(activity: Activity, intent: Intent?) {
        try {
            for (lifeCycle in lifeCycleMap.values) {
                lifeCycle.onNewIntent(activity, intent)
            }
        } catch (e: java.lang.Exception) {
            printStackTrace { e }
        }
    }

    override fun onPause(activity: Activity) {
        try {
            for (lifeCycle in lifeCycleMap.values) {
                lifeCycle.onPause(activity)
            }
        } catch (e: java.lang.Exception) {
            printStackTrace { e }
        }
    }

    override fun onRequestPermissionsResult(
        activity: Activity,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        try {
            for (lifeCycle in lifeCycleMap.values) {
                // All modules share the same permissions and grantResults arrays, so a change one
                // module makes to them is visible to the modules after it.
                lifeCycle.onRequestPermissionsResult(
                    activity,
                    requestCode,
                    permissions,
                    grantResults
                )
            }
        } catch (e: java.lang.Exception) {
            printStackTrace { e }
        }
    }


    override fun onRestart(activity: Activity) {
        try {
            for (lifeCycle in lifeCycleMap.values) {
                lifeCycle.onRestart(activity)
            }
        } catch (e: java.lang.Exception) {
            printStackTrace { e }
        }
    }

    override fun onRestoreInstanceState(activity: Activity, savedInstanceState: Bundle) {
        try {
            for (lifeCycle in lifeCycleMap.values) {
                lifeCycle.onRestoreInstanceState(activity, savedInstanceState)
            }
        } catch (e: java.lang.Exception) {
            printStackTrace { e }
        }
    }

    override fun onResume(activity: Activity) {
        try {
            for (lifeCycle in lifeCycleMap.values) {
                lifeCycle.onResume(activity)
            }
        } catch (e: java.lang.Exception) {
            printStackTrace { e }
        }
    }

    override fun onSaveInstanceState(activity: Activity, outState: Bundle) {
        try {
            for (lifeCycle in lifeCycleMap.values) {
                // Every module writes into the same Bundle, so a later module that uses the same
                // key overwrites an earlier module's value.
                lifeCycle.onSaveInstanceState(activity, outState)
            }
        } catch (e: java.lang.Exception) {
            printStackTrace { e }
        }
    }

    override fun onStart(activity: Activity) {
        try {
            for (lifeCycle in lifeCycleMap.values) {
                lifeCycle.onStart(activity)
            }
        } catch (e: java.lang.Exception) {
            printStackTrace { e }
        }
    }

    override fun onStop(activity: Activity) {
        try {
            for (lifeCycle in lifeCycleMap.values) {
                lifeCycle.onStop(activity)
            }
        } catch (e: java.lang.Exception) {
            printStackTrace { e }
        }
    }

    override fun onWindowFocusChanged(activity: Activity, hasFocus: Boolean) {
        try {
            for (lifeCycle in lifeCycleMap.values) {
                // As in every callback here, the argument reaches modules in key order, and a
                // throw stops delivery to the remaining modules.
                lifeCycle.onWindowFocusChanged(activity, hasFocus)
            }
        } catch (e: java.lang.Exception) {
            printStackTrace { e }
        }
    }
}
