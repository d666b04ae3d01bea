/*
 * Request body for the Recharge call: user id, number and amount, all as text.
 */
package com.lansavel.entsd.model

class RechargeRequest(var user_id: String, var number: String, var amount: String)
