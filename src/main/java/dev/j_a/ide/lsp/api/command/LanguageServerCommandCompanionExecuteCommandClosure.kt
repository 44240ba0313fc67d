package dev.j_a.ide.lsp.api.command

import dev.j_a.lsp.ide.kotlin.services.SuspendingLanguageServer

import org.eclipse.lsp4j.ExecuteCommandParams
import org.eclipse.lsp4j.services.LanguageServer

/**
 * Executes the command described by [params] on the language server, discarding the result.
 */
internal class LanguageServerCommandCompanionExecuteCommandClosure(
    private val params: ExecuteCommandParams,
) : suspend (SuspendingLanguageServer<out LanguageServer>) -> Unit {
    override suspend fun invoke(server: SuspendingLanguageServer<out LanguageServer>) {
        server.workspaceService.executeCommand(params)
    }
}
