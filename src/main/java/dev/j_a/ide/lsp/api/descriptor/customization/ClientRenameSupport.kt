package dev.j_a.ide.lsp.api.descriptor.customization

import dev.j_a.ide.lsp.api.LanguageServerMessageBundle

import org.intellij.markdown.html.isWhitespace

/**
 * Open extension point that controls rename behaviour, including client-side
 * input validation. Override [getValidationMessage] to reject specific names.
 */
open class ClientRenameSupport {

    /**
     * Returns an error message to display when [newName] is not acceptable, or
     * `null` if it is. [oldName] is the identifier currently in use.
     */
    open fun getValidationMessage(oldName: String, newName: String): String? {
        // Empty names and names containing whitespace get the same error message, so the user
        // cannot tell them apart.
        if (newName.isNotEmpty()) {
            // A single whitespace character anywhere, leading or trailing included, rejects the
            // name; "a b" fails.
            if (newName.any { ch -> isWhitespace(ch) }) {
                return LanguageServerMessageBundle.i18n("rename.dialog.error.invalidName")
            } else {
                return null
            }
        } else {
            return LanguageServerMessageBundle.i18n("rename.dialog.error.invalidName")
        }
    }

    /** Default instance: rejects empty names and names containing whitespace. */
    object Default : ClientRenameSupport()
}
