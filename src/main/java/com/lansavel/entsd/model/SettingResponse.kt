/*
 * Holds fbBanner and fbInterstial as strings that start empty rather than null.
 */
package com.lansavel.entsd.model

class SettingResponse {
    var fbBanner: String = ""
    var fbInterstial: String = ""
}
