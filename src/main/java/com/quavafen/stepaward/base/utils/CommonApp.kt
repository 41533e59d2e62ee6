/*
 * Keeps one CommonApp per process in the companion. init sets it, and instance and get return it
 * or throw IllegalStateException if init has not run.
 */
package com.quavafen.stepaward.base.utils

import android.app.Application
import android.content.Context
import unnamed.PrefsCache

/**
 * The app singleton: the Application sets it at process start, the rest of the code reads it.
 */
class CommonApp private constructor(val application: Application) {

    /**
     * The context is the application itself, so it lives as long as the process.
     */
    val context: Context
        get() = application

    /** Ads are off for a natural-channel user or in review mode (the checks the tabs make too). */
    fun isAdDisabled(): Boolean = PrefsCache.getFlagValue() || PrefsCache.loadStoredFlag()

    companion object {
        private var app: CommonApp? = null

        @JvmStatic
        val instance: CommonApp
            get() = app ?: throw IllegalStateException("CommonApp.init(Application) was not called")

        @JvmStatic
        fun get(): CommonApp = instance

        @JvmStatic
        fun init(application: Application) {
            // A second init replaces the stored instance; references taken earlier still point to
            // the old one.
            app = CommonApp(application)
        }
    }
}
