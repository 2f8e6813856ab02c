package com.welsatec.cloudwpfun.http

/**
 * Feedback/SaveFeedBack reply: status 200 is saved.
 */
class FeedbackResult(var status: Int = 0, var statusText: String? = null)
