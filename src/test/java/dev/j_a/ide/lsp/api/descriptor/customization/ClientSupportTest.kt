/*
 * Checks the default rename and navigation customizations: which new names the rename validation
 * rejects with the bundle's invalid-name message, which PSI elements allow implicit references or
 * count as definition symbols, and that a file icon comes back for a Python file.
 */
package dev.j_a.ide.lsp.api.descriptor.customization

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.*
import com.intellij.psi.impl.source.tree.LeafPsiElement

import dev.j_a.ide.lsp.api.LanguageServerMessageBundle

import kotlin.io.path.Path
import kotlin.test.*

class ClientSupportTest {
    @Test
    fun `rejects empty names and names with whitespace`() {
        val message = LanguageServerMessageBundle.i18n("rename.dialog.error.invalidName")
        // A plain name gives null, while a name with a space and the empty name both give the same
        // invalid-name message.
        assertEquals(listOf(null, message, message), listOf("new_name", "new name", "").map { ClientRenameSupport.Default.getValidationMessage("old", it) })
    }

    @Test
    fun `excludes comments and whitespace, and composite elements from definitions`() {
        // The order is a plain leaf, a comment leaf, a whitespace leaf and a non-leaf element.
        // Only the comment and whitespace leaves lose implicit references, and only the plain leaf
        // is a definition candidate.
        val elements = listOf(LeafPsiElement(), object : LeafPsiElement(), PsiComment {}, object : LeafPsiElement(), PsiWhiteSpace {}, object : PsiElement {})
        assertEquals(listOf(true, false, false, true), elements.map { ClientNavigationSupport.Default.isImplicitReferencesEnabled(it, 0) })
        assertEquals(listOf(true, false, false, false), elements.map { ClientNavigationSupport.Default.isDefinitionSymbolCandidate(it, 0) })
    }

    @Test
    fun `gives the file icon`() {
        assertNotNull(ClientNavigationSupport.Default.fileIcon(object : Project { override val basePath = null }, VirtualFile(Path("a.py"))))
    }
}
