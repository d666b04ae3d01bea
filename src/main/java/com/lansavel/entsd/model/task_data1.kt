package com.lansavel.entsd.model

// The answer of ApiInterface.getlist, which nothing calls.
class task_data1
