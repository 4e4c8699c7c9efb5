package app.garviria.notif

import dd.b_2

data class AddedAt(
    @b_2("nanoseconds") var nanoseconds: Int? = null,
    @b_2("seconds") var seconds: Int? = null
)
