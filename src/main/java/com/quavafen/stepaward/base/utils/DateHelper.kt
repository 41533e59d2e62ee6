/*
 * Decides whether two epoch-millisecond timestamps fall on the same calendar day by formatting
 * both with one pattern and comparing the resulting strings.
 */
package com.quavafen.stepaward.base.utils

import com.obraren.step_obraren.StringLookup
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateHelper {

    fun isSameDay(time1: Long, time2: Long): Boolean {
        return try {
            val day1 = formatDate(time1, StringLookup.lookup(""))
            val day2 = formatDate(time2, StringLookup.lookup(""))
            // An empty string means formatting failed, so two failures never count as a match.
            day1.isNotEmpty() && day2.isNotEmpty() && day1 == day2
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Uses Locale.US and the formatter's default time zone; a bad pattern returns an empty string
     * instead of throwing.
     */
    fun formatDate(timestamp: Long, pattern: String): String {
        return try {
            SimpleDateFormat(pattern, Locale.US).format(Date(timestamp))
        } catch (e: Exception) {
            ""
        }
    }

}
