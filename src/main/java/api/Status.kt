package api

/** The reply of the subscription endpoint: "inactive" unless the user has a subscription. */
class Status(val status: String? = null)
