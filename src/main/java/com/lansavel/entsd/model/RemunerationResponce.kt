/*
 * Holds a nullable point and a nullable amount, both kept as strings.
 */
package com.lansavel.entsd.model

class RemunerationResponce {
    var point: String? = null
    var amount: String? = null
}
