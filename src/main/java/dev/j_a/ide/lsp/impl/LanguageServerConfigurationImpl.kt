package dev.j_a.ide.lsp.impl

import com.google.gson.reflect.TypeToken
import com.intellij.execution.process.OSProcessHandler
import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

import dev.j_a.ide.lsp.api.*
import dev.j_a.ide.lsp.api.descriptor.LanguageServerDescriptor
import dev.j_a.ide.lsp.api.serverCapabilities.ServerCapabilitiesStore
import dev.j_a.ide.lsp.lsp4j.IntWorkDoneSequence
import dev.j_a.ide.lsp.positionEncoding.PositionEncoding
import dev.j_a.lsp.ide.kotlin.services.*

import java.nio.file.Path
import java.util.concurrent.*
import java.util.concurrent.atomic.AtomicLong

import kotlinx.coroutines.*
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.future.await

import org.eclipse.lsp4j.*
import org.eclipse.lsp4j.jsonrpc.*
import org.eclipse.lsp4j.jsonrpc.json.MessageJsonHandler
import org.eclipse.lsp4j.services.*

/** Runs the server of [descriptor] for [project] as a process. */
class LanguageServerConfigurationImpl<T : LanguageServer>(
    override val project: Project,
    override val descriptor: LanguageServerDescriptor<T>,
) : LanguageServerConfiguration<T> {
    private val modificationCount = AtomicLong()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val gson = MessageJsonHandler(emptyMap()).gson

    override val id = descriptor.id
    override val clientCapabilities = ClientCapabilities().apply {
        general = GeneralClientCapabilities().apply { positionEncodings = PositionEncoding.entries.map { it.kind } }
        workspace = WorkspaceClientCapabilities().apply { executeCommand = ExecuteCommandCapabilities() }
        textDocument = TextDocumentClientCapabilities().apply {
            rename = RenameCapabilities()
            definition = DefinitionCapabilities()
        }
    }
    override val ideClient = Client()
    override val lsp4jClient = ideClient
    override val serverCapabilities = ServerCapabilitiesStore()
    override val serverProcess = OSProcessHandler(ProcessBuilder(descriptor.createCommandLine(project)).start())
    override val serverLauncher: Launcher<T> = Launcher.createLauncher(
        ideClient, descriptor.serverInterface, serverProcess.process.inputStream, serverProcess.process.outputStream,
    ).apply { startListening() }
    private val remote get() = serverLauncher.remoteProxy
    override val server = Server()
    override val serverInfo: ServerInfo?
    override val positionEncoding: PositionEncoding
    override val disposable = Disposable {
        scope.cancel()
        serverProcess.destroyProcess()
    }

    init {
        val result = remote.initialize(InitializeParams().apply {
            processId = ProcessHandle.current().pid().toInt()
            workspaceFolders = project.basePath?.let { listOf(WorkspaceFolder(Path.of(it).toUri().toString(), it)) }
            capabilities = clientCapabilities
        }).get()
        serverCapabilities.capabilities = result.capabilities
        serverInfo = result.serverInfo
        positionEncoding = PositionEncoding.entries.find { it.kind == result.capabilities.positionEncoding } ?: PositionEncoding.Utf16
        remote.initialized(InitializedParams())
    }

    override fun incrementModificationCounter() {
        modificationCount.incrementAndGet()
    }

    override fun getModificationCount() = modificationCount.get()

    override fun sendRequest(action: suspend SuspendingLanguageServer<T>.() -> Unit) {
        scope.launch { sendRequestAsync(action) }
    }

    override suspend fun <R> sendRequestAsync(action: suspend SuspendingLanguageServer<T>.() -> R): R? = try {
        server.action()
    } catch (e: ResponseErrorException) {
        logger.warn("$id: ${e.message}", e)
        null
    }

    override fun sendCustomRequest(params: Any?, action: T.() -> CompletableFuture<*>) {
        sendRequest { remote.action().await() }
    }

    override suspend fun <R> sendCustomRequestAsync(params: Any?, action: T.() -> CompletableFuture<R>): R? =
        sendRequestAsync { remote.action().await() }

    /** The client side: managed files and messages. */
    inner class Client : IdeLanguageClient, LanguageClient {
        private val managed = ConcurrentHashMap.newKeySet<String>()
        internal val progressReceivers = ConcurrentHashMap<Any, (Any) -> Unit>()

        override val workDoneSequence = IntWorkDoneSequence()

        override fun isManaged(uri: String) = uri in managed

        override fun manage(file: VirtualFile) = managed.add(file.url).also {
            if (it) remote.textDocumentService.didOpen(DidOpenTextDocumentParams(
                TextDocumentItem(file.url, descriptor.getLanguageId(file), 0, String(file.contentsToByteArray())),
            ))
        }

        override fun unmanage(uri: String) = managed.remove(uri).also {
            if (it) remote.textDocumentService.didClose(DidCloseTextDocumentParams(TextDocumentIdentifier(uri)))
        }

        override fun notifyProgress(params: ProgressParams) {
            progressReceivers[params.token]?.invoke(params.value.get())
        }

        override fun logMessage(message: MessageParams) = logger.info(message.message)

        override fun showMessage(messageParams: MessageParams) = logger.info(messageParams.message)

        override fun telemetryEvent(`object`: Any?) = logger.info("$`object`")

        override fun publishDiagnostics(diagnostics: PublishDiagnosticsParams) = logger.info("$diagnostics")

        override fun showMessageRequest(requestParams: ShowMessageRequestParams) =
            CompletableFuture.completedFuture<MessageActionItem>(null).also { logger.info(requestParams.message) }
    }

    /** The server side, with partial results. */
    inner class Server : SuspendingIdeLanguageServer<T> {
        override val workspaceService = SuspendingWorkspaceService(remote.workspaceService)

        override fun <O, R : PartialResultParams> requestPartialResults(
            type: TypeToken<O>,
            params: R,
            sender: suspend (R) -> Unit,
        ): Channel<O> {
            val channel = Channel<O>(Channel.UNLIMITED)
            val token = ideClient.workDoneSequence.next()
            params.partialResultToken = token
            ideClient.progressReceivers[token] = { channel.trySend(gson.fromJson(gson.toJsonTree(it), type)) }
            scope.launch {
                try {
                    sender(params)
                } finally {
                    ideClient.progressReceivers.remove(token)
                    channel.close()
                }
            }
            return channel
        }
    }
}
