package dev.j_a.lsp.ide.kotlin.services

import kotlinx.coroutines.future.await

import org.eclipse.lsp4j.ExecuteCommandParams
import org.eclipse.lsp4j.services.*

/** A [LanguageServer] of type [T] with suspending services. */
interface SuspendingLanguageServer<T : LanguageServer> {
    /** The workspace service. */
    val workspaceService: SuspendingWorkspaceService
}

/** Suspending view of a [WorkspaceService]. */
class SuspendingWorkspaceService(private val service: WorkspaceService) {
    /** Executes the command of [params] and returns its result. */
    suspend fun executeCommand(params: ExecuteCommandParams): Any? = service.executeCommand(params).await()
}
