package app.garviria.notif

import dd.b_2

data class Notif(
    @b_2("addedAt") var addedAt: AddedAt? = AddedAt(),
    @b_2("visibility") var visibility: String? = null,
    @b_2("ctaTitle") var ctaTitle: Map<String, String>,
    @b_2("imageUrl") var imageUrl: String? = null,
    @b_2("title") var title: Map<String, String>,
    @b_2("env") var env: String? = null,
    @b_2("content") var content: Map<String, String>,
    @b_2("uri") var uri: String? = null
)
