package dev.j_a.ide.lsp.api.serverCapabilities

import org.eclipse.lsp4j.ServerCapabilities

/** Holds the capabilities that the server announced. */
class ServerCapabilitiesStore {
    /** The capabilities, `null` until initialized. */
    @Volatile var capabilities: ServerCapabilities? = null
}
