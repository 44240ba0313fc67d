package dev.j_a.ide.lsp.api.clientCapabilities

import org.eclipse.lsp4j.ClientCapabilities

/** A feature of the client: a part of its [ClientCapabilities]. */
enum class ClientFeature(internal val part: (ClientCapabilities) -> Any?) {
    ExecuteCommand({ it.workspace?.executeCommand }),
    Rename({ it.textDocument?.rename }),
    Definition({ it.textDocument?.definition }),
}

/** If the part of [feature] is set. */
operator fun ClientCapabilities.contains(feature: ClientFeature): Boolean = feature.part(this) != null
