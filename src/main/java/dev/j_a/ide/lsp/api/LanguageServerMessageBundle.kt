package dev.j_a.ide.lsp.api

import java.util.ResourceBundle

/** The messages of the language server API. */
object LanguageServerMessageBundle {
    private val bundle = ResourceBundle.getBundle("messages.LanguageServerMessageBundle")

    /** Returns the message of [key]. */
    fun i18n(key: String): String = bundle.getString(key)
}
