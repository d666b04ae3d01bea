/*
 * Holds the grouplist that GroupFragment turns into rows, each member's fields nullable.
 */
package com.lansavel.entsd.model

class GroupResponce {
    var grouplist: MutableList<Member>? = null

    class Member {
        var name: String? = null
        var created: String? = null
    }
}
