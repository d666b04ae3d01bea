/*
 * ArrayAdapter that fills title, description and date rows from NotiResponce items, inflating the
 * layout given to its constructor.
 */
package com.lansavel.entsd.adapt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.lansavel.entsd.R
import com.lansavel.entsd.model.NotiResponce

// Each row carries the whole list, so row i shows notification i of its own list.
class AdapterNotification(context: Context, private val layout: Int, private val list: List<NotiResponce>) :
    ArrayAdapter<NotiResponce>(context, layout, list) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled convertView is reused, so inflation only happens when the list view has no
        // spare row.
        val view = convertView ?: LayoutInflater.from(context).inflate(layout, parent, false)
        // position indexes both lists, so item i must hold at least i+1 notifications; a null
        // inner list or a shorter one throws here.
        val notification = list[position].notificationlists!![position]
        view.findViewById<TextView>(R.id.title).text = notification.title
        view.findViewById<TextView>(R.id.description).text = notification.description
        view.findViewById<TextView>(R.id.date).text = notification.created
        return view
    }
}
