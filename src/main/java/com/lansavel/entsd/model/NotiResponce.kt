/*
 * Holds the notificationlists that AdapterNotification reads, each with a nullable title,
 * description and created.
 */
package com.lansavel.entsd.model

class NotiResponce {
    var ex: String? = null
    var notificationlists: MutableList<Notificationlist>? = null

    class Notificationlist {
        var title: String? = null
        var description: String? = null
        var created: String? = null
    }
}
