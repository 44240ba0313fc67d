package dev.j_a.ide.lsp.api.descriptor

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.*

import dev.j_a.ide.lsp.api.LanguageServerSupport
import dev.j_a.ide.lsp.api.clientCapabilities.ClientFeature
import dev.j_a.ide.lsp.api.descriptor.customization.*

import org.eclipse.lsp4j.services.LanguageServer

/** Describes a language server: how to start it and what it supports. */
abstract class LanguageServerDescriptor<T : LanguageServer>(
    val id: String,
    val serverSupport: LanguageServerSupport,
    val serverInterface: Class<T>,
) {
    /** The command line that starts the server for [project]. */
    abstract fun createCommandLine(project: Project): List<String>

    /** Returns if files of [fileSystem] are supported. */
    open fun isSupported(fileSystem: VirtualFileSystem) = true

    /** Returns if [file] is supported. */
    abstract fun isSupported(file: VirtualFile): Boolean

    /** Returns if [clientFeature] is supported. */
    open fun isSupported(clientFeature: ClientFeature) = true

    /** The LSP language ID of [file]. */
    abstract fun getLanguageId(file: VirtualFile): String

    /** The customization of rename. */
    open val clientRenameSupport: ClientRenameSupport = ClientRenameSupport.Default

    /** The customization of navigation. */
    open val clientNavigationSupport: ClientNavigationSupport = ClientNavigationSupport.Default
}
