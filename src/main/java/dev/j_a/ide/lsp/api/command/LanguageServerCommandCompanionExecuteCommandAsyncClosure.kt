package dev.j_a.ide.lsp.api.command

import dev.j_a.lsp.ide.kotlin.services.SuspendingLanguageServer

import org.eclipse.lsp4j.ExecuteCommandParams
import org.eclipse.lsp4j.services.LanguageServer

/**
 * Executes the command described by [params] on the language server and returns its result.
 */
internal class LanguageServerCommandCompanionExecuteCommandAsyncClosure(
    private val params: ExecuteCommandParams,
) : suspend (SuspendingLanguageServer<out LanguageServer>) -> Any? {
    override suspend fun invoke(server: SuspendingLanguageServer<out LanguageServer>): Any? {
        return server.workspaceService.executeCommand(params)
    }
}
