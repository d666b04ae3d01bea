/*
 * Request body for the History call, carrying only user_id.
 */
package com.lansavel.entsd.model

class HistoryRequest(var user_id: String)
