package dev.j_a.ide.lsp.api.command

import dev.j_a.ide.lsp.api.LanguageServerConfiguration

import org.eclipse.lsp4j.ExecuteCommandParams
import org.eclipse.lsp4j.services.LanguageServer

/** Executes commands on a configuration's server. */
class LanguageServerCommand private constructor() {
    companion object {
        /** Sends the command of [params], not waiting. */
        fun <T : LanguageServer> executeCommand(configuration: LanguageServerConfiguration<T>, params: ExecuteCommandParams) =
            configuration.sendRequest(LanguageServerCommandCompanionExecuteCommandClosure(params))

        /** Executes the command of [params]: its result, `null` on an error. */
        suspend fun <T : LanguageServer> executeCommandAsync(configuration: LanguageServerConfiguration<T>, params: ExecuteCommandParams) =
            configuration.sendRequestAsync(LanguageServerCommandCompanionExecuteCommandAsyncClosure(params))
    }
}
