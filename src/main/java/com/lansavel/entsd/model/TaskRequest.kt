/*
 * Request body carrying only user_id; WalletFragment sends it to CheckPayment.
 */
package com.lansavel.entsd.model

class TaskRequest(var user_id: String)
