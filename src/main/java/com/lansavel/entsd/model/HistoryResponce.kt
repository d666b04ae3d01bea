/*
 * Holds the historylist FragmentHistory shows, each entry a nullable title, amount and created.
 */
package com.lansavel.entsd.model

class HistoryResponce {
    var historylist: MutableList<History>? = null

    class History {
        var title: String? = null
        var amount: String? = null
        var created: String? = null
    }
}
