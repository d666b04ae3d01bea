/*
 * Holds a nullable success flag and a nullable message, both strings.
 */
package com.lansavel.entsd.model

class RechargeResponce {
    var success: String? = null
    var message: String? = null
}
