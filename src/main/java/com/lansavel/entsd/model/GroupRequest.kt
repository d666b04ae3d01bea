/*
 * Request body for the Group call, carrying only user_id.
 */
package com.lansavel.entsd.model

class GroupRequest(var user_id: String)
