package com.photoback.changer.more.model

// The request of ApiInterface.getlist, which nothing calls.
class TaskRequest1
