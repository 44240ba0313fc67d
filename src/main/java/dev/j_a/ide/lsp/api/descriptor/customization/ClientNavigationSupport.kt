package dev.j_a.ide.lsp.api.descriptor.customization

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiComment
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiWhiteSpace
import com.intellij.psi.impl.source.tree.LeafPsiElement
import com.intellij.util.IconUtil

import javax.swing.Icon

/**
 * Open extension point that controls navigation-related behaviour based on
 * PSI heuristics. Override individual predicates to tune it.
 */
open class ClientNavigationSupport {

    /**
     * Returns the icon associated with [file] for UI purposes.
     */
    open fun fileIcon(project: Project, file: VirtualFile): Icon? {
        // Flags of 0 ask for the plain file-type icon, without visibility or read-only
        // decorations.
        return IconUtil.computeFileIcon(file, 0, project)
    }

    /**
     * Returns `true` when implicit references should be computed for
     * [element] at [offsetInElement].
     */
    open fun isImplicitReferencesEnabled(element: PsiElement, offsetInElement: Int): Boolean {
        // Only comments and whitespace are excluded; the offset is ignored, and composite elements
        // qualify too.
        return element !is PsiComment && element !is PsiWhiteSpace
    }

    /**
     * Returns `true` when [element] is a candidate for definition lookups.
     */
    open fun isDefinitionSymbolCandidate(element: PsiElement, offsetInElement: Int): Boolean {
        // Stricter than implicit references: a composite element never qualifies, only a leaf
        // token.
        return element is LeafPsiElement && element !is PsiComment && element !is PsiWhiteSpace
    }

    /** Default instance: the standard predicates apply. */
    object Default : ClientNavigationSupport()
}
