/*
 * Fragment that fills a plain list from the Group call, keyed by the stored user id.
 */
package com.lansavel.entsd.frag

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import com.lansavel.entsd.R
import com.lansavel.entsd.helper.LoginPrefe
import com.lansavel.entsd.model.GroupRequest

// The users that the signed-in user referred, one row each.
class GroupFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_list, container, false)
        val list = view.findViewById<ListView>(R.id.list)
        // The list stays empty until run's callback sets the adapter, which happens only for a 200
        // answer with a body.
        interfaceService.Group(GroupRequest(LoginPrefe(requireContext()).getKEY_UId())).run(requireContext()) {
            // A null grouplist gives an empty list; each row is name and created joined by three
            // spaces, with null fields printed as null.
            val rows = it.grouplist.orEmpty().map { member -> member.name + "   " + member.created }
            list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, rows)
        }
        return view
    }
}
