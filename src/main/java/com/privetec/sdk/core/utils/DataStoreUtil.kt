/*
 * Wraps one Preferences DataStore file, reached through the Application given to init, in suspend
 * getters and setters for booleans, ints, strings and maps. Each setter writes inside one edit
 * transaction. Each getter maps the data flow and takes its first snapshot, returning the default
 * when the key is absent. init must run before any other call, or reading the lateinit application
 * throws.
 */
package com.privetec.sdk.core.utils

import android.app.Application
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

object DataStoreUtil {

    /**
     * The delegate creates the store lazily on first access and then reuses it, so every method
     * here shares that one file.
     */
    private val Application.dataStore by preferencesDataStore(name = "combo-sdk-app")

    private lateinit var application: Application

    private val gson = Gson()

    private fun parseJsonToMap(json: String): Map<String, Any> {
        // The TypeToken keeps the generic Map type that erasure would drop; Gson then turns JSON
        // numbers into Double, so a stored 3 reads back as 3.0.
        val type = object : TypeToken<Map<String, Any>>() {}.type
        return gson.fromJson(json, type)
    }

    fun init(app: Application) {
        application = app
    }

    suspend fun putBoolean(key: String, value: Boolean) {
        application.dataStore.edit { preferences ->
            preferences[booleanPreferencesKey(key)] = value
        }
    }

    suspend fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        // first() takes the current snapshot and stops collecting, so the call returns at once
        // instead of waiting for later updates.
        return application.dataStore.data.map { preferences ->
            preferences[booleanPreferencesKey(key)] ?: defaultValue
        }.first()
    }

    suspend fun putInt(key: String, value: Int) {
        application.dataStore.edit { preferences ->
            preferences[intPreferencesKey(key)] = value
        }
    }

    suspend fun getInt(key: String, defaultValue: Int): Int {
        return application.dataStore.data.map { preferences ->
            preferences[intPreferencesKey(key)] ?: defaultValue
        }.first()
    }

    suspend fun putString(key: String, value: String) {
        application.dataStore.edit { preferences ->
            preferences[stringPreferencesKey(key)] = value
        }
    }

    suspend fun getString(key: String, defaultValue: String): String {
        return application.dataStore.data.map { preferences ->
            preferences[stringPreferencesKey(key)] ?: defaultValue
        }.first()
    }

    // Maps are stored as JSON strings.
    suspend fun putMap(key: String, value: Map<String, Any>) {
        val json = gson.toJson(value)
        application.dataStore.edit { preferences ->
            preferences[stringPreferencesKey(key)] = json
        }
    }

    suspend fun getMap(key: String): Map<String, Any>? {
        return application.dataStore.data.map { preferences ->
            val json = preferences[stringPreferencesKey(key)]
            // A missing key gives null rather than an empty map, so callers can tell the two
            // apart.
            if (json != null) {
                parseJsonToMap(json)
            } else {
                null
            }
        }.first()
    }

    suspend fun remove(key: String) {
        // The key is string-typed, which is the key type putString and putMap write.
        application.dataStore.edit { preferences ->
            preferences.remove(stringPreferencesKey(key))
        }
    }

}
