package dev.j_a.ide.lsp.api

import com.intellij.openapi.vfs.VirtualFile

import dev.j_a.ide.lsp.lsp4j.IntWorkDoneSequence
import dev.j_a.lsp.ide.kotlin.services.SuspendingLanguageClient

/**
 * Client used by the IDE in the JSON-RPC communication.
 * Extends the [SuspendingLanguageClient] interface with the management of files.
 */
interface IdeLanguageClient : SuspendingLanguageClient {
    /**
     * Returns if the specified [uri] is managed by this client.
     */
    fun isManaged(uri: String): Boolean

    /**
     * Adds the [file] to the managed files if not yet done.
     */
    fun manage(file: VirtualFile): Boolean

    /**
     * Removes the file corresponding to the specified [uri] from the managed files if currently managed.
     */
    fun unmanage(uri: String): Boolean

    /**
     * The sequence object to manage work done progress.
     */
    val workDoneSequence: IntWorkDoneSequence
}
