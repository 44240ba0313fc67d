package dev.j_a.ide.lsp.api

import com.intellij.execution.process.OSProcessHandler
import com.intellij.execution.process.ProcessHandler
import com.intellij.openapi.Disposable
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.ModificationTracker
import com.intellij.openapi.util.UserDataHolderEx
import com.intellij.openapi.vfs.VirtualFile

import dev.j_a.ide.lsp.api.clientCapabilities.ClientFeature
import dev.j_a.ide.lsp.api.clientCapabilities.contains
import dev.j_a.ide.lsp.api.descriptor.LanguageServerDescriptor
import dev.j_a.ide.lsp.api.serverCapabilities.ServerCapabilitiesStore
import dev.j_a.ide.lsp.api.serverCapabilities.ServerFeature
import dev.j_a.ide.lsp.api.serverCapabilities.ServerFeatureWithValue
import dev.j_a.ide.lsp.positionEncoding.PositionEncoding
import dev.j_a.lsp.ide.kotlin.services.SuspendingLanguageServer

import java.util.concurrent.CompletableFuture

import org.eclipse.lsp4j.ClientCapabilities
import org.eclipse.lsp4j.ServerInfo
import org.eclipse.lsp4j.jsonrpc.Launcher
import org.eclipse.lsp4j.services.LanguageClient
import org.eclipse.lsp4j.services.LanguageServer

/**
 * A configuration for a language server.
 */
interface LanguageServerConfiguration<T : LanguageServer> : UserDataHolderEx, ModificationTracker {

    /**
     * The [LanguageServerSupport] that provides the required server descriptor for this configuration.
     * 
     * @see [descriptor]
     */
    val languageServerSupport: LanguageServerSupport get() = descriptor.serverSupport
    
    /**
     * The [LanguageServerDescriptor] that describes the server of this configuration.
     */
    val descriptor: LanguageServerDescriptor<T>

    /**
     * The [Disposable] of this configuration.
     */
    val disposable: Disposable

    /**
     * The IntelliJ [Project] in which the server is running
     */
    val project: Project
    
    /**
     * The ID of the language server
     */
    val id: String

    /**
     * Increments the modification count of this configuration.
     */
    fun incrementModificationCounter()

    /**
     * The [ClientCapabilities] of the client.
     */
    val clientCapabilities: ClientCapabilities
    
    /**
     * The [PositionEncoding] used by the client and server.
     */
    val positionEncoding: PositionEncoding
    
    /**
     * The language client used by the IDE.
     */
    val ideClient: IdeLanguageClient

    /**
     * The client on the LSP4J side.
     */
    val lsp4jClient: LanguageClient

    /**
     * The language server of this configuration, a [SuspendingIdeLanguageServer].
     */
    val server: SuspendingIdeLanguageServer<T>

    /**
     * The store of server capabilities.
     */
    val serverCapabilities: ServerCapabilitiesStore

    /**
     * The server information, if known.
     */
    val serverInfo: ServerInfo?

    /**
     * The launcher of the connection to the language server.
     */
    val serverLauncher: Launcher<out LanguageServer>

    /**
     * The [Logger] used by this configuration that is the logger of the descriptor's server support.
     * @see [LanguageServerSupport.logger]
     */
    val logger: Logger get() = descriptor.serverSupport.logger

    /**
     * The process of the started language server, if any.
     */
    val serverProcess: ProcessHandler? get() = null

    /**
     * The PID of the language server if it was launched as a separate operation system process.
     */
    val serverProcessPid: Long? get() = (serverProcess as? OSProcessHandler)?.process?.pid()

    /**
     * Returns if the server is supported for the given file, [serverFeature] and [clientFeature].
     */
    fun isSupported(
        file: VirtualFile?,
        serverFeature: ServerFeature?,
        clientFeature: ClientFeature?,
    ): Boolean {
        assert(file != null || serverFeature != null || clientFeature != null)

        // Check if file is supported
        if (file != null && (!descriptor.isSupported(file.fileSystem) || !descriptor.isSupported(file))) return false

        // Check for client feature
        if (clientFeature != null &&
            (!clientCapabilities.contains(clientFeature) || !descriptor.isSupported(clientFeature))
        ) return false

        // Check for server feature
        if (serverFeature != null) {
            val languageId = file?.let(descriptor::getLanguageId)
            if (!serverFeature.isAvailable(serverCapabilities, file, languageId)) {
                return false
            }
        }

        return true
    }

    /**
     * Returns the value of a [serverFeature] if the server is supported for the file, client, and specified features.
     * @see [isSupported], [ServerFeatureWithValue.getValue]
     */
    fun <T> getValueIfSupported(
        file: VirtualFile?,
        serverFeature: ServerFeatureWithValue<T>,
        clientFeature: ClientFeature?,
    ): T? = if (isSupported(file, serverFeature, clientFeature)) {
        val languageId = file?.let(descriptor::getLanguageId)
        serverFeature.getValue(serverCapabilities, file, languageId)
    } else {
        null
    }

    /**
     * Send request for the language server as a coroutine without waiting for its result.
     */
    fun sendRequest(action: suspend SuspendingLanguageServer<T>.() -> Unit)

    /**
     * Send a request for the language server coroutine and await its result.
     */
    suspend fun <R> sendRequestAsync(action: suspend SuspendingLanguageServer<T>.() -> R): R?

    /**
     * Send a custom request specified by [action] with [params] to the language server.
     */
    fun sendCustomRequest(params: Any? = null, action: T.() -> CompletableFuture<*>)

    /**
     * Send a custom request specified by [action] with [params] to the language server and wait for its asynchronous
     * result.
     */
    suspend fun <R> sendCustomRequestAsync(
        params: Any? = null,
        action: T.() -> CompletableFuture<R>,
    ): R?
}
