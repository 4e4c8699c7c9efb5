// Stand-in for Cloud Storage's object metadata (content type and custom key/values) and its builder.
package com.google.firebase.storage

class StorageMetadata private constructor(val contentType: String?, private val custom: Map<String, String?>) {
    fun getCustomMetadata(key: String) = custom[key]

    class Builder {
        var contentType: String? = null
        private val custom = linkedMapOf<String, String?>()

        fun setCustomMetadata(key: String, value: String?) = apply { custom[key] = value }

        fun build() = StorageMetadata(contentType, custom.toMap())
    }
}
