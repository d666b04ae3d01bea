/*
 * Shows the user's points and Rs balance and sends recharge requests. onCreateView sets the
 * lateinit fields before its first getBalance call, which reads them. Each successful recharge
 * calls getBalance again, so the shown balance follows the server.
 */
package com.lansavel.entsd.frag

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.lansavel.entsd.R
import com.lansavel.entsd.helper.LoginPrefe
import com.lansavel.entsd.model.RechargeRequest
import com.lansavel.entsd.model.TaskRequest

class WalletFragment : Fragment() {
    private lateinit var loginPrefe: LoginPrefe
    private lateinit var txt_balance: TextView
    private lateinit var txt_result: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_wallet, container, false)
        loginPrefe = LoginPrefe(requireContext())
        txt_balance = view.findViewById(R.id.txt_balance)
        txt_result = view.findViewById(R.id.txt_result)
        val edt_number = view.findViewById<EditText>(R.id.edt_number)
        val edt_amount = view.findViewById<EditText>(R.id.edt_amount)
        view.findViewById<Button>(R.id.btn_recharge).setOnClickListener {
            val number = edt_number.text.toString().trim()
            val amount = edt_amount.text.toString().trim()
            // Both inputs are trimmed first, so blank input counts as empty and stops the request
            // with a toast; the amount is sent as text, unchecked.
            if (number.isEmpty() || amount.isEmpty()) {
                Toast.makeText(requireContext(), "Enter number and amount", Toast.LENGTH_SHORT).show()
            } else {
                interfaceService.Recharge(RechargeRequest(loginPrefe.getKEY_UId(), number, amount)).run(requireContext()) {
                    // The message is shown whatever the outcome; only a success of "1" refreshes
                    // the balance.
                    txt_result.text = it.message
                    if (it.success == "1") {
                        getBalance()
                    }
                }
            }
        }
        getBalance()
        return view
    }

    private fun getBalance() {
        interfaceService.CheckPayment(TaskRequest(loginPrefe.getKEY_UId())).run(requireContext()) {
            // With point 120 and amount 3 the label reads "Points: 120   Rs: 3"; a missing value
            // prints as null.
            txt_balance.text = "Points: " + it.point + "   Rs: " + it.amount
        }
    }
}
