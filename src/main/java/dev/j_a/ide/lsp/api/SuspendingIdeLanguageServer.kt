/*
 * Adds to the suspending server interface one operation that links request parameters supporting
 * partial results to a typed channel.
 */
package dev.j_a.ide.lsp.api

import com.google.gson.reflect.TypeToken

import dev.j_a.lsp.ide.kotlin.services.SuspendingLanguageServer

import kotlinx.coroutines.channels.Channel

import org.eclipse.lsp4j.PartialResultParams
import org.eclipse.lsp4j.services.LanguageServer

/**
 * Specific version of the [dev.j_a.lsp.ide.kotlin.services.SuspendingLanguageServer] for IDE-related functionality.
 */
interface SuspendingIdeLanguageServer<T : LanguageServer> : SuspendingLanguageServer<T> {
    /**
     * [type] gives the element type O of the returned channel, and [sender] is a suspending
     * function that accepts parameters of the same type R as [params].
     */
    fun <O, R : PartialResultParams> requestPartialResults(
        type: TypeToken<O>,
        params: R,
        sender: suspend (R) -> Unit,
    ): Channel<O>
}
