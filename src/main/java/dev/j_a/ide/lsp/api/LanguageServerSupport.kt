package dev.j_a.ide.lsp.api

import com.intellij.openapi.diagnostic.Logger

/** Base of a plugin's support for language servers. */
abstract class LanguageServerSupport {
    /** The [Logger] of its configurations. */
    open val logger: Logger = Logger.getInstance(javaClass)
}
