package dev.j_a.ide.lsp.api.serverCapabilities

import com.intellij.openapi.vfs.VirtualFile

/** A feature of the server, by its capabilities. */
fun interface ServerFeature {
    /** If the feature is available for [file] of [languageId]. */
    fun isAvailable(capabilities: ServerCapabilitiesStore, file: VirtualFile?, languageId: String?): Boolean
}

/** A [ServerFeature] with a value; available when set. */
fun interface ServerFeatureWithValue<T> : ServerFeature {
    /** The feature's value for [file] of [languageId], `null` if absent. */
    fun getValue(capabilities: ServerCapabilitiesStore, file: VirtualFile?, languageId: String?): T?

    override fun isAvailable(capabilities: ServerCapabilitiesStore, file: VirtualFile?, languageId: String?) =
        getValue(capabilities, file, languageId) != null
}
